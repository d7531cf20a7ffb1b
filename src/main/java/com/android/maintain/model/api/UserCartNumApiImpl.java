/*
 * Sets a cart entry's quantity by sending the stored uid, the entry id and goodsNum as "goods_num"
 * to "UserCart/user_cart_num", reporting the outcome to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class UserCartNumApiImpl implements UserCartNumApi {

	@Override
	public void updateUserCartNum(Context context, String id, String goodsNum,
			final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		// uid comes from preferences at call time.
		String uid = PreferenceHelper.getInstance().getUid(context);
		param.put("uid", uid);
		param.put("id", id);
		// goodsNum goes through as given; no parsing or range check happens here, so "0" or "-1"
		// reach the request unchanged.
		param.put("goods_num", goodsNum);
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
		}).requestJson(param, "UserCart/user_cart_num");
	}

}
