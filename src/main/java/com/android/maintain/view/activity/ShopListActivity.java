/*
 * Shows a paged goods list in a pull-to-refresh RefreshListView backed by SellListAdapter.
 * pageIndex, lastPage and the adapter are the shared state: a refresh resets pageIndex to 1, and
 * loading more runs only while lastPage is false. Each successful response either replaces the
 * rows (page 1) or extends them, then advances pageIndex if the page was not empty. The first load
 * starts from initViews with a loading dialog, and every callback closes the dialog and stops the
 * refresh animation.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.view.View;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.GoodsListApi;
import com.android.maintain.model.api.GoodsListApiImpl;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.SellListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * 店铺进货: the goods a store can restock; a row opens the goods page in restock mode.
 */
public class ShopListActivity extends BaseActivity {
    private RefreshListView listView;
    private SellListAdapter adapter;
    /**
     * Set from each response's isLastPage; stops onLoadMore from sending a request.
     */
    private boolean lastPage;
    /**
     * The next page to request, starting at 1.
     */
    private int pageIndex;
    private GoodsListApi goodsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle("店铺进货");
        setLeftButton(R.drawable.black_back, "", true);
        listView = (RefreshListView) findViewById(R.id.list_view);
        adapter = new SellListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 so the response replaces the rows.
                pageIndex = 1;
                loadGoods();
            }

            @Override
            public void onLoadMore() {
                // Past the last page, a load-more gesture does nothing.
                if (!lastPage) {
                    loadGoods();
                }
            }
        });
        goodsService = new GoodsListApiImpl();
        pageIndex = 1;
        showLoading(null);
        loadGoods();
    }

    private void loadGoods() {
        // The page number is sent as text.
        goodsService.loadGoodsList("" + pageIndex, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                listView.stopRefresh();
                dismissLoadingDialog();
                lastPage = response.isLastPage();
                // Tells the list whether to keep offering load-more.
                listView.setLoadFinish(lastPage);
                List<GoodsListEntity> items = response.getItemList("list", new GoodsListEntity());
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }
                if (items != null && items.size() > 0) {
                    // Advances only when the page had rows: page 1 with 10 rows moves pageIndex to
                    // 2, while an empty page 2 leaves it at 2 so the next load asks for it again.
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
        switch (v.getId()) {
            // The title bar's back button closes the screen.
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
