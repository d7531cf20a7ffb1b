/*
 * Screen contract that shows a MineEntity and gets a callback after an update.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.MineEntity;

public interface MineView extends BaseView
{
    void showMine(MineEntity mineEntity);

    void onMineUpdated();
}
