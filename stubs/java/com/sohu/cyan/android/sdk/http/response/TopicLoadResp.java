// Stand-in for the comment service SDK (ChangYan): one page of a topic's comments.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicLoadResp {
    public long topic_id;
    public int cmt_sum;
    public List<Comment> comments;
}
