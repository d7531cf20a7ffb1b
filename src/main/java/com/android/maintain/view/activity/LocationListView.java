/*
 * Screen contract that shows a list of locations and removes one row by its position.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.LocationEntity;

import java.util.List;

public interface LocationListView extends BaseView
{
    void showLocations(List<LocationEntity> list);

    void removeLocation(int position);
}
