/*
 * Shows one category of shop orders in a pull-to-refresh list that pages through results.
 * Subclasses supply an order status, handed once to the list adapter, and an order type, sent with
 * every request. loadData and pull-to-refresh both reset pageNumber to 1 before asking
 * ShopOrderPresenter for that page. The presenter answers through showOrderList, which replaces
 * the list for page 1 and appends otherwise, advancing the page only when rows came back.
 */
package com.android.maintain.view.fragment;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseSupportFragment;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.presenter.ShopOrderPresenter;
import com.android.maintain.view.adapter.ShopOrderListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

public abstract class FragmentShopOrder extends BaseSupportFragment<ShopOrderPresenter> implements ShopOrderView {

    @BindView(R.id.list_view)
    RefreshListView listView;

    private ShopOrderListAdapter adapter;

    /**
     * Next page to request, starting at 1; it only advances after a non-empty page, so an empty
     * reply makes the next load-more ask for the same page again.
     */
    private int pageNumber;
    //标记是否加载完成
    private boolean loadFinished;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    public abstract int getOrderStatus();

    public abstract String getOrderType();

    @Override
    public void initViews() {
        adapter = new ShopOrderListAdapter(getActivity(), getOrderStatus());
        listView.setAdapter(adapter);
        listView.setPullEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so showOrderList replaces the list instead of
                // appending.
                pageNumber = 1;
                requestOrders(getOrderType());
            }

            @Override
            public void onLoadMore() {
                // Once the presenter has reported the last page, further load-more gestures send
                // no request.
                if (!loadFinished) {
                    requestOrders(getOrderType());
                }
            }
        });
    }

    @Override
    public void showOrderList(List<OrderListEntity> data, boolean finish) {
        loadFinished = finish;
        listView.setLoadFinish(finish);
        if (pageNumber == 1) {
            adapter.setOrders(data);
        } else {
            adapter.appendOrders(data);
        }
        // Example: page 1 returns 10 rows, so the list is replaced and pageNumber becomes 2; if
        // page 2 then returns nothing with finish true, pageNumber stays 2 and loadFinished stops
        // further load-more requests.
        if (data != null && data.size() > 0) {
            pageNumber++;
        }
    }

    private void requestOrders(String type) {
        // The page number is sent as its decimal string.
        presenter.loadReceivedOrders(getActivity(), type, pageNumber + "");
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        listView.stopRefresh();
    }

    @Override
    public void initPresenter() {
        presenter = new ShopOrderPresenter(this);
    }

    /**
     * 加载第一页数据
     */
    @Override
    public void loadData() {
        showLoading();
        pageNumber = 1;
        requestOrders(getOrderType());
    }
}
