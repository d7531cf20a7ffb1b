package com.android.maintain.view.fragment;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.MaintainEntity;
import com.android.maintain.model.entity.NaMaintainEntity;
import com.android.maintain.model.entity.VehicleListEntity;

import java.util.List;

/**
 * Screen contract for the maintain tab: the city's stores, the default car and its service items.
 */
public interface MaintainView extends BaseView
{
    void showMaintain(NaMaintainEntity maintainEntity);

    /**
     * Any of the three may be null.
     */
    void showVehicle(VehicleListEntity vehicle, List<MaintainEntity> goods, List<MaintainEntity> costs);

    /**
     * Called once the car's mileage has been saved.
     */
    void onVehicleAdded();

    void onVehicleSaved(String license, String engineNo, String carNo);

    /**
     * When force is set, the user can't decline. url is opened to get the update.
     */
    void showUpdateDialog(boolean force, String url);
}
