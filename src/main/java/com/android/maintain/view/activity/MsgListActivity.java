package com.android.maintain.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.NoticeListApi;
import com.android.maintain.model.api.NoticeListApiImpl;
import com.android.maintain.model.entity.MsgListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.MsgListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * Paged notice list with pull-to-refresh and load-more; page is the next page to request, starting
 * at 1.
 */
public class MsgListActivity extends BaseActivity implements FeedbackView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    private NoticeListApi msgModel;
    private MsgListAdapter adapter;
    private int page;
    private boolean loadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgModel = new NoticeListApiImpl();
        init();
    }

    public void init() {
        setLeftView(R.drawable.black_back, "", true);
        setTitle(R.string.msg);
        adapter = new MsgListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                // Once the server reports the last page, load-more requests stop until a refresh
                // resets paging.
                if (!loadFinished) {
                    loadMessages();
                }
            }
        });
        showLoading();
        // The first load shows a dialog; later refreshes rely on the list's own refresh indicator.
        page = 1;
        loadMessages();
    }

    private void loadMessages() {
        msgModel.loadNoticeList(MsgListActivity.this, page + "", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                loadFinished = response.isLastPage();
                listView.setLoadFinish(loadFinished);
                List<MsgListEntity> list = response.getItemList("list", new MsgListEntity());
                // Page 1 replaces the list and later pages append, so a refresh clears old items.
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.appendData(list);
                }
                // page only advances when items arrive, so an empty or failed page is asked for
                // again. For example, a refresh loads page 1 and moves page to 2, and the next
                // load-more asks for "2".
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
        return R.layout.activity_msg;
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(null);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
        // Also ends the list's refresh or load-more state, so the spinner stops on success, error
        // and finish.
        listView.stopRefresh();
    }
}
