/*
 * Shows the comments for the item named by the intent's "id" extra, one page at a time, in a
 * pull-to-refresh list. The page counter and loadFinished are shared between the refresh listener
 * and the request callback. A refresh goes back to page 1 and replaces the list. A load-more
 * request adds the next page, unless the server has reported the last page. hideLoading also stops
 * the list's refresh indicator, so every request callback ends it.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.GoodsCommentQuery;
import com.android.maintain.model.api.GoodsCommentQueryImpl;
import com.android.maintain.model.entity.CommentGoodsEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.ReferenceListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

public class ReferenceListActivity extends BaseActivity implements PasswordView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    private GoodsCommentQuery commentApi;
    private ReferenceListAdapter adapter;
    /**
     * The number of the next page to request, starting at 1. It only grows when a request returns
     * at least one comment.
     */
    private int page = 1;
    /**
     * True once the server reports the last page, which stops further load-more requests.
     */
    private boolean loadFinished;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reference;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setTitle(R.string.evaluate);
        setLeftButton(R.drawable.black_back, "", true);
        showMsgLayout(0);
        commentApi = new GoodsCommentQueryImpl();
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the callback replace the adapter's contents instead of
                // appending to them.
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                // Once the last page has arrived, load-more requests stop until a refresh resets
                // the flag from a new response.
                if (!loadFinished) {
                    loadComments();
                }
            }
        });
        adapter = new ReferenceListAdapter(this);
        listView.setAdapter(adapter);
        showLoading();
        loadComments();
    }

    private void loadComments() {
        commentApi.queryGoodsComments(getIntent().getStringExtra("id"), page + "", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // The flag is updated from every response, so a refresh can allow load-more again.
                loadFinished = response.isLastPage();
                listView.setLoadFinish(loadFinished);
                List<CommentGoodsEntity> lists = response.getItemList("list", new CommentGoodsEntity());
                // Example: the first load has page 1 and fills the list, then page becomes 2. The
                // next load-more asks for page 2 and appends it.
                if (page == 1) {
                    adapter.setComments(lists);
                } else {
                    adapter.appendComments(lists);
                }
                // An empty or null page leaves the counter as it is, so the next load-more asks
                // for the same page again.
                if (lists != null && lists.size() > 0) {
                    page++;
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(getApplicationContext(), msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        // Stopping the refresh here ends the pull or load-more indicator on success, on error and
        // on completion.
        listView.stopRefresh();
    }
}
