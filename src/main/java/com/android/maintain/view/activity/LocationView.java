/*
 * Screen contract that receives a single LocationEntity to display.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.LocationEntity;

public interface LocationView extends BaseView
{
    void showLocation(LocationEntity locationEntity);
}
