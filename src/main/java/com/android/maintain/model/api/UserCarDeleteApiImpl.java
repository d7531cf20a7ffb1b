/*
 * Deletes a user car by sending the stored uid and the given car id to "UserCar/user_car_del",
 * then maps the reply onto the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class UserCarDeleteApiImpl implements UserCarDeleteApi {
	public UserCarDeleteApiImpl() {

	}
	
	@Override
	public void deleteUserCar(Context context, String id, final RequestListener listener) {
		// The uid comes from PreferenceHelper at call time; it and id are both put unchecked, so
		// null or empty values reach the request as they are.
		String uid = PreferenceHelper.getInstance().getUid(context);
		TreeMap<String, String> param = new TreeMap<String, String>();
		param.put("uid", uid);
		param.put("id", id);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					// A null listener drops the reply.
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
		}).requestJson(param, "UserCar/user_car_del");
	}

}
