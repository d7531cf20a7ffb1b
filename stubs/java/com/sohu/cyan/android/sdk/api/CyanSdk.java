// Stand-in for the comment service SDK (ChangYan CyanSdk): topics and comments kept in memory, so a posted comment is listed by a later loadTopic.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CyanSdk {
    private static CyanSdk instance;

    private final String uuid = UUID.randomUUID().toString();
    private final Map<String, Long> topicIds = new HashMap<>();
    /** Top-level comments of each topic, newest first; replies sit in their comment's list. */
    private final Map<Long, List<Comment>> topics = new HashMap<>();
    private long lastId;
    private AccountInfo account;

    public static synchronized void register(Context context, String appId, String appKey, String redirectUrl,
                                             Config config) {
        if (instance == null) {
            instance = new CyanSdk();
        }
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public synchronized void setAccountInfo(AccountInfo info, CallBack callBack) {
        if (info == null || TextUtils.isEmpty(info.isv_refer_id)) {
            callBack.error(new CyanException(10, "no account id"));
        } else {
            account = info;
            callBack.success();
        }
    }

    public String getUUID() {
        return uuid;
    }

    public synchronized void logOut() throws CyanException {
        account = null;
    }

    /**
     * Loads page (from 1) of the topic known by the app's id, starting the topic on its first load.
     */
    public synchronized void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String categoryId,
                                       int pageSize, int page, String orderBy, String style, int depth, int subSize,
                                       CyanRequestListener<TopicLoadResp> listener) {
        // This stub calls the listener before loadTopic returns and keeps topics only in this
        // process; the comment service answers after a network request. orderBy, style, depth and
        // subSize are ignored here, so pages always come newest first with every reply inside.
        if (TextUtils.isEmpty(topicSourceId) && TextUtils.isEmpty(topicUrl)) {
            listener.onRequestFailed(new CyanException(20, "no topic"));
            return;
        }
        String key = TextUtils.isEmpty(topicSourceId) ? topicUrl : topicSourceId;
        Long topicId = topicIds.get(key);
        if (topicId == null) {
            topicId = ++lastId;
            topicIds.put(key, topicId);
            topics.put(topicId, new ArrayList<Comment>());
        }
        List<Comment> all = topics.get(topicId);
        TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = topicId;
        resp.cmt_sum = all.size();
        for (Comment comment : all) {
            resp.cmt_sum += comment.comments.size();
        }
        int from = Math.min(Math.max(page - 1, 0) * pageSize, all.size());
        resp.comments = new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
        listener.onRequestSucceeded(resp);
    }

    /**
     * Posts as the signed-in account; a replyId of a listed comment (or of a reply) puts it under that comment.
     */
    public synchronized void submitComment(long topicId, String content, long replyId, String attachUrl, int fromType,
                                           float score, String metadata, CyanRequestListener<SubmitResp> listener) {
        List<Comment> all = topics.get(topicId);
        if (account == null) {
            listener.onRequestFailed(new CyanException(30, "not logged in"));
            return;
        }
        if (all == null || TextUtils.isEmpty(content)) {
            listener.onRequestFailed(new CyanException(40, all == null ? "no such topic" : "empty comment"));
            return;
        }
        // attachUrl, fromType, score and metadata are ignored by this stub, and the posted comment
        // is not echoed back: SubmitResp carries nothing.
        Comment comment = new Comment();
        comment.comment_id = ++lastId;
        comment.content = content;
        comment.create_time = System.currentTimeMillis();
        comment.passport = new Passport();
        comment.passport.nickname = account.nickname;
        comment.passport.img_url = account.img_url;
        Comment parent = null;
        for (Comment c : all) {
            if (c.comment_id == replyId) {
                parent = c;
            }
            for (Comment reply : c.comments) {
                if (reply.comment_id == replyId) {
                    parent = c;
                }
            }
        }
        if (parent != null) {
            parent.comments.add(comment);
        } else {
            all.add(0, comment);
        }
        listener.onRequestSucceeded(new SubmitResp());
    }
}
