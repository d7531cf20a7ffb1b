/*
 * Loads one topic's detail from the shop server through NetContentLoader, pages of its comments
 * through CyanTopicLoader, and posts comments through CommentSubmitApi. Each result reaches the
 * TopicView only while it is attached. The three loaders share no state; after a successful post,
 * sendReply only tells the view to reloadComments and leaves the reload to it. Only sendReply
 * shows the loading indicator itself, but every callback hides it.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CommentSubmitApi;
import com.android.maintain.model.api.CommentSubmitApiImpl;
import com.android.maintain.model.api.ContentLoader;
import com.android.maintain.model.api.CyanTopicLoader;
import com.android.maintain.model.api.NetContentLoader;
import com.android.maintain.model.api.TopicLoader;
import com.android.maintain.model.entity.TopicEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.TopicView;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * A topic (an article or a store) from the shop server, and its comments from the comment service.
 */
public class TopicPresenter extends BasePresenter<TopicView> {
    /**
     * Topic detail from the shop server, looked up by source id and type.
     */
    private ContentLoader contentModel = new NetContentLoader();
    /**
     * Pages of comments from the comment service.
     */
    private TopicLoader topicModel = new CyanTopicLoader();
    private CommentSubmitApi commentModel = new CommentSubmitApiImpl();

    public TopicPresenter(TopicView view) {
        super(view);
    }

    public void loadTopicDetail(final Context context, String sourceId, String type) {
        contentModel.loadContent(context, sourceId, type, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The topic is read from the response's "list" item; a null result leaves the
                    // view unchanged.
                    TopicEntity topic = response.getItem("list", new TopicEntity());
                    if (topic != null) {
                        view.showTopic(topic);
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Errors toast through the passed context even when the view has gone.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Loading ends with the first page that comes back empty.
     */
    public void loadTopics(Context context, String sourceId, int page) {
        topicModel.loadTopic(context, sourceId, page, new TopicLoader.TopicCallback() {
            @Override
            public void onSuccess(TopicLoadResp response) {
                hideLoading();
                if (isViewAttached()) {
                    // The second argument is true when this page has no comments, which is how the
                    // view learns that loading is over; a null list counts as empty.
                    view.showTopicComments(response, response.comments == null || response.comments.isEmpty());
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                if (isViewAttached()) {
                    // A failure shows the empty state rather than an error message.
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * Posts a comment, or a reply when replyId is a comment's id; on success the view reloads the
     * comments through reloadComments.
     */
    public void sendReply(Context context, long topicId, String content, long replyId) {
        showLoading();
        commentModel.submitComment(context, topicId, content, replyId, new CommentSubmitApi.CommentSubmitCallback() {
            @Override
            public void onSucceeded(SubmitResp submitResp) {
                hideLoading();
                if (isViewAttached()) {
                    // The view reloads the comments itself so the new post appears.
                    view.reloadComments();
                }
            }

            @Override
            public void onFailed() {
                // A failed post only closes the indicator; the user sees no message and the
                // comments are not reloaded.
                hideLoading();
            }
        });
    }
}
