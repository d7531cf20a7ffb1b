/*
 * Posts the caller's content under the key "lists", together with the uid read from
 * PreferenceHelper, to "comment/store_comment_post", and routes the reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

public class StoreCommentPostApiImpl implements StoreCommentPostApi {

	@Override
	public void postStoreComment(Context context, String content, final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		// The uid is read from preferences on every call, so it reflects whatever is stored at
		// that moment; it is put even when null.
		String uid = PreferenceHelper.getInstance().getUid(context);
		param.put("uid", uid);
		param.put("lists", content);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					if (response != null) {
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							// A rejected post goes to onError with the server result.
							listener.onError(response.getResult());
						}
					} else {
						// A missing response is reported through onComplete.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "comment/store_comment_post");
	}

}
