package com.android.maintain.model.api;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

/**
 * Fetches the car series for an id from "Car/series".
 */
public class CarSeriesApiImpl implements CarSeriesApi {
	public CarSeriesApiImpl() {
		
	}
	
	@Override
	public void loadCarSeries(String codeID, final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String,String>();
		param.put("id", codeID);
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
		}).requestJson(param, "Car/series");
	}
}
