package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * Saves a user car; an empty id adds a new one.
 */
public interface PublishVehicleApi {
	/**
	 * Every field, mileage and isDefault included, is passed as a string.
	 */
	void postUserCar(Context context, String id, String brandId, String brandName, String seriesId,
			String seriesName, String specId, String specName, String mileage, String content, String isDefault,
			RequestListener listener);
}
