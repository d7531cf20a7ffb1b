/*
 * Fetches the cart by sending just the stored uid to "UserCart/user_cart_list" and forwarding the
 * reply to the listener by its outcome.
 */
package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class UserCartListApiImpl implements UserCartListApi {
	public UserCartListApiImpl() {

	}
	
	@Override
	public void loadUserCart(Context context, final RequestListener listener) {
		// uid is read from preferences on each call and is the only parameter, so the result
		// depends wholly on it.
		String uid = PreferenceHelper.getInstance().getUid(context);
		TreeMap<String, String> param = new TreeMap<String, String>();
		param.put("uid", uid);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				// A null listener drops the reply without any callback.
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
		}).requestJson(param, "UserCart/user_cart_list");
	}

}
