package com.android.maintain.model.api;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

/**
 * Sends the given union id as "unionid" to "login/third_login".
 */
public class ThirdLoginApiImpl implements ThirdLoginApi {
	public ThirdLoginApiImpl() {

	}
	
	@Override
	public void thirdLogin(String unionId, final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		// The whole union id string goes as the unionid value.
		param.put("unionid", unionId);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					if (response != null) {
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							// A rejected login goes to onError with the server result.
							listener.onError(response.getResult());
						}
					} else {
						// A null response is reported through onComplete.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "login/third_login");
	}

}
