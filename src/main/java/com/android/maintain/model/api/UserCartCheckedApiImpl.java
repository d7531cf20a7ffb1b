/*
 * Updates a cart item's checked state by sending the stored uid, an optional id and an optional
 * checked value to "UserCart/user_cart_checked", and routes the reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class UserCartCheckedApiImpl implements UserCartCheckedApi {
	public UserCartCheckedApiImpl() {

	}
	
	@Override
	public void checkUserCart(Context context, String id, String isChecked, final RequestListener listener) {
		// The uid is always put, read from preferences at call time.
		String uid = PreferenceHelper.getInstance().getUid(context);
		TreeMap<String, String> param = new TreeMap<String, String>();
		param.put("uid", uid);
		// A null or empty id leaves the id key out.
		if (!TextUtils.isEmpty(id)) {
			param.put("id", id);
		}

		// isChecked travels under the key "type"; with both id and isChecked empty, only uid is
		// sent.
		if (!TextUtils.isEmpty(isChecked)) {
			param.put("type", isChecked);
		}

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
		}).requestJson(param, "UserCart/user_cart_checked");
	}

}
