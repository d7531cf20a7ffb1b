/*
 * Submits a comment through the CyanSdk instance for the given context and maps its outcome onto
 * CommentSubmitCallback.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import com.android.maintain.util.LogUtil;

public class CommentSubmitApiImpl implements CommentSubmitApi {
	public CommentSubmitApiImpl() {
		
	}
	
	@Override
	public void submitComment(Context context, long topicId, String content, long sourceId, final CommentSubmitCallback callback) {
		try {
			// The remaining fixed arguments are passed as they stand; an exception thrown at once
			// by getInstance or submitComment lands in the catch below.
			CyanSdk.getInstance(context).submitComment(topicId, content, sourceId, "", 42, 0.0F, "", new CyanRequestListener<SubmitResp>() { 
				
				@Override
				public void onRequestSucceeded(SubmitResp submitResp) {
					notifySucceeded(submitResp);
				}
				
				public void notifySucceeded(SubmitResp submitResp) {
					if (callback != null) {
						callback.onSucceeded(submitResp);
					}
				}

				// A failure logs the SDK error code and message before onFailed, so onFailed can
				// come from this listener or from the catch.
				@Override
				public void onRequestFailed(CyanException error) {
					LogUtil.logDebug(error.error_code + " " + error.error_msg);
					if (callback != null) {
						callback.onFailed();
					}
				}
			});
		} catch (Exception ce) {
			LogUtil.logDebug(ce.getMessage());
			if (callback != null) {
				callback.onFailed();
			}
		}
	}
}
