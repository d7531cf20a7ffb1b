/*
 * Removes a cart entry by sending the stored uid with the entry id and attribute id to
 * "UserCart/user_cart_del", then maps the reply onto the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class UserCartDeleteApiImpl implements UserCartDeleteApi {
	public UserCartDeleteApiImpl() {

	}
	
	@Override
	public void deleteUserCart(Context context, String id, String attrId, final RequestListener listener) {
		// uid is read from preferences at call time.
		String uid = PreferenceHelper.getInstance().getUid(context);
		TreeMap<String, String> param = new TreeMap<String, String>();
		param.put("uid", uid);
		// Unlike the checked call, id and attr_id are put unconditionally, so null or empty values
		// are sent rather than dropped.
		param.put("id", id);
		param.put("attr_id", attrId);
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
		}).requestJson(param, "UserCart/user_cart_del");
	}

}
