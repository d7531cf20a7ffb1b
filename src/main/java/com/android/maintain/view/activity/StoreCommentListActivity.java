/*
 * Pages through one store's comments in a RefreshListView, calling the comment api directly
 * without a presenter. The page counter and loadFinished flag are shared by pull-to-refresh,
 * load-more and the response handler. Refresh resets the page to 1, and load-more asks for the
 * current page unless the last page was reached. Each success replaces or appends rows and then
 * moves the counter on. Every outcome ends in hideLoading, which clears both the dialog and the
 * list's spinner.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.CommentListApi;
import com.android.maintain.model.api.CommentListApiImpl;
import com.android.maintain.model.entity.StoreCommentEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.StoreCommentAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * All comments of the store named by the "id" extra, paged, under the store's "title".
 */
public class StoreCommentListActivity extends BaseActivity {

    private RefreshListView listView;
    private StoreCommentAdapter adapter;
    private CommentListApi commentModel;
    /**
     * This is the next page to request; it starts at 1 and rises by one after each non-empty page.
     */
    private int page = 1;
    /**
     * It is set from the server's last-page flag after each success; while it is true, load-more
     * sends no request.
     */
    private boolean loadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentModel = new CommentListApiImpl();
        setLeftButton(R.drawable.black_back, "", true);
        setTitle(getIntent().getStringExtra("title"));
        listView = (RefreshListView) findViewById(R.id.list_view);
        adapter = new StoreCommentAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                if (!loadFinished) {
                    loadComments();
                }
            }
        });
        showLoading((DialogInterface.OnCancelListener) null);
        loadComments();
    }

    private void loadComments() {
        // The type argument is fixed to "store" and the page goes as text, so page 3 is sent as
        // "3".
        commentModel.loadCommentList(getIntent().getStringExtra("id"), "store", page + "", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                loadFinished = response.isLastPage();
                listView.setLoadFinish(loadFinished);
                List<StoreCommentEntity> list = response.getItemList("list", new StoreCommentEntity());
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    adapter.setComments(list);
                } else {
                    adapter.addComments(list);
                }
                // An empty or null page leaves the counter alone, so the next load-more asks for
                // the same page again.
                if (list != null && list.size() > 0) {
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

    private void hideLoading() {
        dismissLoadingDialog();
        // All three request callbacks call this, so the spinner stops whichever way the request
        // ends.
        listView.stopRefresh();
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
    public int getLayoutId() {
        return R.layout.activity_store_comment;
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
