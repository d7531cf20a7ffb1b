/*
 * Shows paged goods search results for the query passed in the key extra, which also becomes the
 * title. SearchGoodsApiImpl fetches one page per loadGoods call; pageIndex and lastPage, shared by
 * the refresh listener and the response callback, decide which page is requested next and whether
 * load-more may run.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.SearchGoodsApi;
import com.android.maintain.model.api.SearchGoodsApiImpl;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.SearchListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * 搜索结果
 */

public class SearchShopListActivity extends BaseActivity {
    @BindView(R.id.list_view)
    RefreshListView listView;

    private SearchListAdapter adapter;
    /**
     * Copied from each successful response; while true, onLoadMore does nothing.
     */
    private boolean lastPage;
    private int pageIndex;
    private SearchGoodsApi shopService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle(getIntent().getStringExtra("key"));
        setLeftButton(R.drawable.black_back,"",true);
        adapter = new SearchListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the next success replaces the list
                // instead of appending to it.
                pageIndex = 1;
                loadGoods();
            }

            @Override
            public void onLoadMore() {
                if (!lastPage){
                    loadGoods();
                }
            }
        });
        shopService = new SearchGoodsApiImpl();
        pageIndex = 1;
        // The loading dialog is shown only for this first load; refresh and load-more rely on the
        // list's own indicator.
        showLoading(null);
        loadGoods();
    }

    private void loadGoods() {
        // The page number travels as a string, for example "2" when pageIndex is 2.
        shopService.searchGoods(getIntent().getStringExtra("key"), "" + pageIndex,
                new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                listView.stopRefresh();
                dismissLoadingDialog();
                lastPage = response.isLastPage();
                listView.setLoadFinish(lastPage);
                List<GoodsListEntity> items = response.getItemList("list", new
                        GoodsListEntity());
                // Page 1 replaces the adapter contents and later pages append. pageIndex moves
                // forward only when items came back, so after page 1 returns 10 items the next
                // load-more asks for page 2, while an empty or null page leaves the number
                // unchanged.
                if (pageIndex == 1) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }
                if (items != null && items.size() > 0) {
                    pageIndex++;
                }
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                ToastUtil.show(getApplicationContext(), error);
                listView.stopRefresh();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_shop;
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
