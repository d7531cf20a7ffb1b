/*
 * Sends a user car's brand, series, spec, mileage, content and default flag with the stored uid to
 * "UserCar/user_car_post", then reports the outcome through the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class UserCarPostApiImpl implements PublishVehicleApi {
	public UserCarPostApiImpl() {

	}
	
	@Override
	public void postUserCar(Context context, String id, String brandId, String brandName, String seriesId, 
			String seriesName, String specId, String specName, String mileage, String content, String isDefault,
			final RequestListener listener) {

		String uid = PreferenceHelper.getInstance().getUid(context);
		TreeMap<String, String> param = new TreeMap<String, String>();
		// An empty or null id leaves the "id" key out; for example postUserCar(ctx, "", ...) sends
		// ten keys, and a non-empty id makes eleven.
		if (!TextUtils.isEmpty(id)) {
			param.put("id", id);
		}

		// Every remaining field is put unchecked, so null values are sent as they are, and
		// isDefault goes through as a string.
		param.put("uid", uid);
		param.put("brand_id", brandId);
		param.put("brand_name", brandName);
		param.put("series_id", seriesId);
		param.put("series_name", seriesName);
		param.put("spec_id", specId);
		param.put("spec_name", specName);
		param.put("mileage", mileage);
		param.put("content", content);
		param.put("is_default", isDefault);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					if (response != null) {
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							// A response that is not a success goes to onError with its result.
							listener.onError(response.getResult());
						}
					} else {
						// A null response is reported through onComplete.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "UserCar/user_car_post");
	}

}
