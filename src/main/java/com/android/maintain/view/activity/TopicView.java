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
     * loadFinished tells the screen that no further page is left to load.
     */
    void showTopicComments(TopicLoadResp loadResp, boolean loadFinished);

    void reloadComments();

    void showEmpty();
}
