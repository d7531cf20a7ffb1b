/*
 * Puts id, type and page into a TreeMap, which keeps them in key order, and hands them to
 * requestJson with "Comment/comment_lists"; the listener then gets onSuccess, onError or
 * onComplete.
 */
package com.android.maintain.model.api;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

public class CommentListApiImpl implements CommentListApi {
	public CommentListApiImpl() {

	}
	
	@Override
	public void loadCommentList(String id, String type, String page, final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		// All three values are put even when null or empty, since TreeMap accepts null values;
		// only a null key would throw.
		param.put("id", id);
		param.put("type", type);
		param.put("page", page);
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
		}).requestJson(param, "Comment/comment_lists");
	}

}
