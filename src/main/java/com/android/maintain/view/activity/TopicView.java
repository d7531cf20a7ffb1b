package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.TopicEntity;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * Screen contract for a topic page and its comments.
 */
public interface TopicView extends BaseView
{
    void showTopic(TopicEntity entity);

    /**
     * isRefresh tells the screen whether to replace the list or append to it.
     */
    void showTopicComments(TopicLoadResp loadResp, boolean isRefresh);

    void hideProgress();

    void showEmpty();
}
