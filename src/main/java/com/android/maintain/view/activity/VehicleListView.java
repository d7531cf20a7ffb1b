/*
 * Screen contract that shows a list of vehicles and removes one row by its position.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.VehicleListEntity;

import java.util.List;

public interface VehicleListView extends BaseView
{
    void showVehicles(List<VehicleListEntity> list);

    void removeVehicle(int position);
}
