/*
 * Contract for setting a car's info, an optional mileage, by car id, reporting through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 设置车辆信息
 */
public interface CarInfoUpdater {

    void setCarInfo(Context context, String id, String mileage, RequestListener requestListener);

}
