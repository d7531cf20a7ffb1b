package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

/**
 * Fetches the tyre list from "Car/tyre".
 */
public class CarTyreApiImpl implements CarTyreApi {
	public CarTyreApiImpl() {

	}
	
	@Override
	public void loadCarTyre(Context context, final RequestListener listener) {
		// The context goes unused, and the request carries no parameters.
		TreeMap<String, String> param = new TreeMap<String, String>();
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
		}).requestJson(param, "Car/tyre");
	}

}
