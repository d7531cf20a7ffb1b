/*
 * Shows a topic as HTML in a web view placed as the list header, with its comments paged in the
 * list below. After showTopic loads the page and the page finishes, comments are requested one
 * page at a time. showTopicComments replaces the list for page 1, appends later pages, and
 * advances the page only when a page brought comments. With a "data" extra the screen is
 * read-only: pulling is disabled, the post bar is hidden, and no comments are requested after the
 * page loads.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.TopicEntity;
import com.android.maintain.presenter.TopicPresenter;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.HtmlUtil;
import com.android.maintain.view.adapter.CommentListAdapter;
import com.android.maintain.view.constom.CommentDialog;
import com.android.maintain.view.constom.RefreshListView;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

public class CommentActivity extends BaseActivity<TopicPresenter> implements TopicView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    WebView webView;
    TextView countText;

    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.layout_post)
    RelativeLayout layoutPost;

    private CommentListAdapter adapter;

    /**
     * Next page to request, starting at 1; reloadComments resets it.
     */
    private int page = 1;
    /**
     * Set from each comments response; while it is true, load-more requests are ignored.
     */
    private boolean loadFinished;
    /**
     * Set from each comments response, so it is 0 until one arrives, and a reply sent before then
     * carries 0.
     */
    private long topicId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TopicPresenter(this);
        initView();
    }

    @Override
    public void setUnreadState(int index) {
    }

    public void initView() {
        setLeftButton(R.drawable.black_back, "", true);
        initWebView();
        adapter = new CommentListAdapter(this, presenter);
        listView.setAdapter(adapter);
        // Doubles the platform's fling friction, so flings over the long list stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 2.0f);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadComments();
            }

            @Override
            public void onLoadMore() {
                if (!loadFinished) {
                    loadComments();
                }
            }
        });
        tvPost.setOnClickListener(this);
        // Without a "data" extra, pulling and posting stay available; with one, both are turned
        // off.
        if (TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            showMsgLayout(0);
        } else {
            listView.setPullEnabled(false, false);
            layoutPost.setVisibility(View.GONE);
        }
        presenter.loadTopicDetail(this, getIntent().getStringExtra("source_id"), getIntent().getStringExtra("type"));
        // The dialog stays up until onPageFinished or hideLoading dismisses it.
        showLoading();
    }

    @Override
    public void showTopic(TopicEntity topic) {
        setTitle(topic.getTitle());
        // Once this HTML finishes loading, onPageFinished starts the first comments request.
        webView.loadData(HtmlUtil.toHtml(topic.getContent()), "text/html; charset=UTF-8", null);
    }

    private void initWebView() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_web_find, null);
        webView = (WebView) header.findViewById(R.id.web_view);
        countText = (TextView) header.findViewById(R.id.tv_count);
        listView.addHeaderView(header);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        // The cache is cleared and disabled, so each open fetches the content again.
        webView.clearCache(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showLoading();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load, including followed links, requests the current page of
                // comments unless the screen is read-only.
                if (TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
                    loadComments();
                }
                dismissLoadingDialog();
            }
        });
    }

    public void loadComments() {
        presenter.loadTopics(this, getIntent().getStringExtra("source_id"), page);
    }

    @Override
    public void reloadComments() {
        page = 1;
        loadComments();
    }

    @Override
    public void showTopicComments(TopicLoadResp response, boolean loadFinished) {
        this.loadFinished = loadFinished;
        this.topicId = response.topic_id;
        listView.setLoadFinish(loadFinished);
        // Position 1 is the first comment below the web header; a later page keeps the place.
        if (page == 1) {
            listView.setSelection(1);
        }
        countText.setText(String.format(getString(R.string.comment_count), response.cmt_sum));
        List comments = response.comments;
        // Page 1 replaces the list, including after a pull-to-refresh; later pages append.
        if (page == 1) {
            adapter.setComments(comments, topicId);
        } else {
            adapter.addComments(comments);
        }
        // The page advances only when comments came back. For example, page 1 with 10 comments
        // makes the next request page 2, and an empty page 2 leaves the page at 2, so a retry asks
        // for it again.
        if (comments != null && comments.size() > 0) {
            page++;
        }
    }

    @Override
    public void showLoading() {
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmpty() {
        // This only ends the refresh indicator; the list keeps its current rows.
        listView.stopRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.tv_post:
                String uid = PreferenceHelper.getInstance().getUid(this);
                // Without a stored uid, the login screen slides in from the bottom instead of the
                // comment dialog opening.
                if (TextUtils.isEmpty(uid)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                } else {
                    CommentDialog commentDialog = new CommentDialog(this);
                    commentDialog.setCommentListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onCommentSubmit(String content, long cmtId) {
                            // cmtId comes from the dialog and is sent with the topic id from the
                            // last comments response.
                            presenter.sendReply(CommentActivity.this, topicId, content, cmtId);
                        }
                    });
                    commentDialog.show();
                }
                break;
        }
    }
}
