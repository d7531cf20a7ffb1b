/*
 * Builds an empty parameter map and hands it with the path "Car/oil" to ApiRequest.requestJson,
 * then routes the reply to the listener by its outcome.
 */
package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

public class CarOilApiImpl implements CarOilApi {
	public CarOilApiImpl() {

	}

	@Override
	public void loadCarOil(Context context,
			final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				// A null listener means the reply is dropped and no callback runs.
				if (listener != null) {
					if (response != null) {
						// Success hands over the whole ApiResponse, not just its result.
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							listener.onError(response.getResult());
						}
					} else {
						// A null response is reported through onComplete, kept apart from a
						// server-side failure.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "Car/oil");
	}
}
