/*
 * Tests a topic's comment screen: the page it shows, posting a comment and a reply once signed in
 * to the comment service, paging of comments, and a read-only topic with no post box. topic()
 * opens the screen and fires the WebView client's onPageFinished by hand before settling. write()
 * fills and sends the latest comment dialog. Row 1 holds the topic page with the comment count,
 * comments start at row 2, and counts subtract three rows that are not comments.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.model.api.CyanLoginHelper;
import com.android.maintain.view.constom.CommentDialog;

import org.junit.Test;

public class CommentJobsTest extends ShopJobs {

    /** Opens a topic as the find list does, and lets its page finish rendering as the WebView would. */
    CommentActivity topic(String id, boolean readOnly) {
        Intent intent = new Intent().putExtra("source_id", id).putExtra("type", "news");
        // Adding the data extra opens the read-only variant, as the last test checks.
        CommentActivity topic = start(CommentActivity.class, readOnly ? intent.putExtra("data", "data") : intent);
        WebView web = (WebView) row(list(topic), 1).findViewById(R.id.web_view);
        // onPageFinished is called directly on the shadow's WebViewClient, with a null URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        settle();
        return topic;
    }

    static int comments(CommentActivity topic) {
        String count = text(row(list(topic), 1), R.id.tv_count);
        // Every non-digit is stripped and the rest parsed, so a label reading 评论(12) gives 12. A
        // label without digits would throw NumberFormatException.
        return Integer.parseInt(count.replaceAll("\\D", ""));
    }

    /** Writes into the comment dialog that opened last and sends it. */
    static void write(String text) {
        Dialog dialog = dialog();
        assertTrue(dialog instanceof CommentDialog);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.tv_commit).performClick();
        idle();  // the comment service answers at once
    }

    @Test
    public void aTopicShowsItsCommentsAndTakesACommentAndAReplyAfterLogin() {
        CommentActivity topic = topic("2", false);
        assertEquals("冬季轮胎保养要点", text(topic, R.id.base_title));
        WebView web = (WebView) row(list(topic), 1).findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("胎压每月至少检查一次"));
        int before = comments(topic);
        click(topic, R.id.tv_post);
        // Without a comment-service login, tapping post opens LoginActivity instead of the dialog.
        started(topic, LoginActivity.class);

        new CyanLoginHelper().login(app, login().getId(), "演示车主", "");  // as LoginActivity does on signing in
        click(topic, R.id.tv_post);
        write("胎压多少合适？");
        assertEquals(before + 1, comments(topic));
        // The newest comment is the first one, in row 2.
        View first = row(list(topic), 2);
        assertEquals("胎压多少合适？", text(first, R.id.tv_content));
        assertEquals("演示车主", text(first, R.id.tv_name));

        click(first.findViewById(R.id.tv_content));
        // Tapping a comment's content opens the dialog as a reply, with a hint that names the
        // author.
        assertEquals("回复 演示车主：", ((EditText) dialog().findViewById(R.id.edit_text)).getHint().toString());
        write("一般2.3到2.5个大气压。");
        assertEquals(before + 2, comments(topic));
        ViewGroup replies = (ViewGroup) row(list(topic), 2).findViewById(R.id.layout_content);
        assertTrue(replies.isShown());
        assertTrue(dump(replies).contains("一般2.3到2.5个大气压。"));
    }

    /**
     * Collects the text of every TextView under view, depth first, with a '|' after each child.
     * For example, a group with TextViews a and b gives a|b|. A view that is neither a TextView
     * nor a group gives an empty string.
     */
    static String dump(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(dump(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return text.toString();
    }

    @Test
    public void commentsArePagedAndAReadOnlyTopicHasNoPostBox() {
        new CyanLoginHelper().login(app, login().getId(), "演示车主", "");
        CommentActivity topic = topic("3", false);
        // Eleven comments are one more than a page of ten, so the first load shows ten and
        // scrolling down must fetch more.
        for (int i = 0; i < 11; i++) {
            topic.findViewById(R.id.tv_post).performClick();
            write("第" + i + "条");
        }
        ListView list = list(topic);
        assertEquals(10, list.getAdapter().getCount() - 3);
        scrollDown(list);
        assertTrue(list.getAdapter().getCount() - 3 > 10);

        CommentActivity readOnly = topic("31", true);
        assertEquals("用户协议", text(readOnly, R.id.base_title));
        assertFalse(readOnly.findViewById(R.id.layout_post).isShown());
        // The read-only topic shows no comments at all.
        assertEquals(0, list(readOnly).getAdapter().getCount() - 3);
    }
}
