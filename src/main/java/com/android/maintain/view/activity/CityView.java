/*
 * Screen contract that receives a list of CityEntity rows to display.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.CityEntity;

import java.util.List;

public interface CityView extends BaseView
{
    void showCities(List<CityEntity> list);
}
