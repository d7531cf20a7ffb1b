/*
 * Fetches content by id and type from the Information/content endpoint through ApiRequest and
 * routes the outcome to a RequestListener. A successful response goes to onSuccess and any other
 * to onError with its getResult value; onComplete is called when no response arrives.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class NetContentLoader implements ContentLoader {

	@Override
	public void loadContent(Context context, String id, String type,
			final RequestListener callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("id", id);
		params.put("type", type);
		ApiRequest request = new ApiRequest(
				new ApiRequest.ResponseCallback() {
					@Override
					public void onResponse(ApiResponse response) {
						// A null callback leaves the request fire and forget.
						if (callback != null) {
							if (response != null) {
								if (response.isSuccess()) {
									callback.onSuccess(response);
								} else {
									callback.onError(response.getResult());
								}
							} else {
								callback.onComplete();
							}
						}
					}
				});
		request.requestJson(params, "Information/content");
	}

}
