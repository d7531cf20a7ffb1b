/*
 * Declares posting store comment content, with a Context for reading stored user data.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface StoreCommentPostApi {
	public void postStoreComment(Context context, String content, RequestListener listener);
}
