/*
 * Loads one page of a topic through CyanSdk and forwards the TopicLoadResp, or a bare failure, to
 * a TopicCallback; a null callback drops the result.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.util.LogUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public class CyanTopicLoader implements TopicLoader {

	@Override
	public void loadTopic(Context context, String topicId, int page, final TopicCallback callback) {
		LogUtil.logDebug("文章id:"+topicId+"    page:"+page);
		CyanSdk.getInstance(context)
				.loadTopic(topicId, "", "title", "", 10, page, "", "", 30, 5, new CyanRequestListener() {

					@Override
					public void onRequestSucceeded(Object object) {
						{
							// The success object is cast to TopicLoadResp, so any other type would
							// throw ClassCastException.
							TopicLoadResp ret = (TopicLoadResp) object;
							handleSuccess(ret);
						}
					}

					public void handleSuccess(TopicLoadResp resp) {
						if (callback != null) {
							callback.onSuccess(resp);
						}

					}

					@Override
					public void onRequestFailed(CyanException e) {
						if (callback != null) {
							// The CyanException is dropped, so callers learn only that the load
							// failed.
							callback.onFailure();
						}
					}
				});
	}

}
