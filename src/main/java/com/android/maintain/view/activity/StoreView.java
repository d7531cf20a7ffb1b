/*
 * Screen contract that receives a single StoreEntity to display.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.StoreEntity;

public interface StoreView extends BaseView
{
    void showStore(StoreEntity storeEntity);
}
