package com.android.maintain.model.api;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

/**
 * Queries "Public/android" with no parameters.
 */
public class AndroidVersionApiImpl implements AndroidVersionApi {
	public AndroidVersionApiImpl() {

	}
	
	@Override
	public void loadAndroidVersion(final RequestListener listener) {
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
		}).requestJson(param, "Public/android");
	}

}
