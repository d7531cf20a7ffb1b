package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

/**
 * Loads one page of comments for a target id and type.
 */
public interface CommentListApi {
	public void loadCommentList(String id, String type, String page, RequestListener listener);
}
