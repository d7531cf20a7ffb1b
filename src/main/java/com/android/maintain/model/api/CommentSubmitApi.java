/*
 * Declares comment submission with a callback that reports either the SDK's SubmitResp on success
 * or a failure without detail.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.http.response.SubmitResp;

public interface CommentSubmitApi {
	public interface CommentSubmitCallback {
		public void onSucceeded(SubmitResp submitResp);
		public void onFailed();
	}
	public void submitComment(Context context, long topicId, String content, long sourceId, CommentSubmitCallback callback);
}
