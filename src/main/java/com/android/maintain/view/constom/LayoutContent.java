/*
 * Vertical list of comments under a topic, each row a blue nickname above the comment text, with
 * emoji rendered. Tapping a row opens a CommentDialog aimed at that comment. The submitted reply
 * goes to the TopicPresenter along with the topic id set through setReplyCallback. When there are
 * more than two comments, setContentList shows either all rows or only the first two.
 */
package com.android.maintain.view.constom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.presenter.TopicPresenter;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.util.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class LayoutContent extends LinearLayout {
    private List<Comment> comments;
    private TopicPresenter replyHandler;
    private long topicId;

    public LayoutContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayoutContent(Context context) {
        super(context);
        init();
    }

    /**
     * Must be called before any row is tapped, since the reply callback uses the presenter without
     * a null check.
     */
    public void setReplyCallback(TopicPresenter callback, long topicId) {
        this.replyHandler = callback;
        this.topicId = topicId;
    }

    private void init() {
        comments = new ArrayList<>();
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.app_bg_color));
    }

    /**
     * Each call rebuilds all rows from scratch; null or an empty list leaves the layout empty.
     * unfold only matters when there are more than two comments.
     */
    public void showComments(List<Comment> comment, boolean unfold) {

        comments.clear();
        removeAllViews();
        if (comment != null && comment.size() > 0) {
            comments.addAll(comment);

            for (int i = 0; i < comment.size(); i++) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(VERTICAL);


                TextView nickname = new TextView(getContext());
                nickname.setTextColor(getResources().getColor(R.color.text_blue));
                nickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // One LayoutParams object is shared by both text views: full width and content
                // height.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                nickname.setLayoutParams(lp);

                TextView tv = new TextView(getContext());
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setLayoutParams(lp);

                layout.addView(nickname);
                layout.addView(tv);
                addView(layout);
                final Comment item = comment.get(i);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on every tap, with the tapped comment's id as the
                        // reply target.
                        CommentDialog dialog = new CommentDialog(getContext());
                        dialog.setReplyTarget(item.comment_id, item.passport.nickname);
                        dialog.setCommentListener(new CommentDialog.CommentListener() {
                            @Override
                            public void onCommentSubmit(String content, long replyId) {
                                replyHandler.sendReply(getContext(), topicId, content, replyId);
                            }
                        });
                        dialog.show();
                    }
                });
                nickname.setText(item.passport.nickname);
                tv.setText(EmojiUtil.toSpannable(item.content, getContext()));
            }
            // With two or fewer comments, all rows stay visible because nothing hides them.
            if (comment.size() > 2) {
                setContentList(unfold);
            }
        }
    }

    /**
     * Works on the existing child rows, so it can be called later to fold or unfold rows already
     * shown. Example with 5 rows and unfold false: rows 0 and 1 are visible, rows 2 to 4 are gone.
     */
    public void setContentList(boolean unfold) {


        for (int i = 0; i < getChildCount(); i++) {

            if (unfold) {
                getChildAt(i).setVisibility(VISIBLE);
            } else {
                if (i < 2) {
                    getChildAt(i).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }
}
