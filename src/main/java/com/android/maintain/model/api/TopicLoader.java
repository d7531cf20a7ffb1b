/*
 * Contract for loading one page of a topic, with the response or a failure delivered through the
 * nested TopicCallback.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public interface TopicLoader {

	void loadTopic(Context context, String topicId, int page, TopicCallback callback);
	
	public interface TopicCallback{
		void onSuccess(TopicLoadResp response);
		void onFailure();
	}
}
