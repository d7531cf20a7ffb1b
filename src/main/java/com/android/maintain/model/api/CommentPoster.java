/*
 * Contract for sending a goods comment list and reporting the outcome through a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface CommentPoster {
	
	void postGoodsComment(Context context, String list,RequestListener callback);
}
