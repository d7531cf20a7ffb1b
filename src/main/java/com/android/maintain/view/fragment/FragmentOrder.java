/*
 * Abstract paged order list; subclasses supply the query parameter and the row layout. Loads go
 * through an OrderListPresenter, which reports back through showOrderList and hideLoading.
 * pageIndex and isLoadFinished are shared by the refresh callbacks and showOrderList, and decide
 * whether a result replaces or extends the list and whether more can be loaded.
 */
package com.android.maintain.view.fragment;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseSupportFragment;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.presenter.OrderListPresenter;
import com.android.maintain.view.adapter.OrderListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * 订单列表
 */
public abstract class FragmentOrder extends BaseSupportFragment<OrderListPresenter> implements OrderView {

    @BindView(R.id.list_view)
    RefreshListView listView;

    /**
     * One-based page number sent as a string; showOrderList advances it only when a page returns
     * rows.
     */
    private int pageIndex;
    private OrderListAdapter adapter;
    private boolean isLoadFinished;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initViews() {
        adapter = new OrderListAdapter(getActivity(), getItemLayoutId());
        listView.setAdapter(adapter);
        listView.setPullEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 so showOrderList replaces the list instead of
                // appending.
                pageIndex = 1;
                loadData(getQueryParam());
            }

            @Override
            public void onLoadMore() {
                // Once the presenter has reported the last page, pulling up sends no request.
                if (!isLoadFinished) {
                    loadData(getQueryParam());
                }
            }

        });
    }

    private void loadData(String queryParam) {
        presenter.loadOrderList(getContext(), queryParam, pageIndex + "");
    }

    @Override
    public void initPresenter() {
        presenter = new OrderListPresenter(this);
    }

    @Override
    public void loadData() {
        showLoading();
        pageIndex = 1;
        loadData(getQueryParam());
    }

    @Override
    public void showOrderList(List<OrderListEntity> orders, boolean isFinished) {
        isLoadFinished = isFinished;
        listView.setLoadFinish(isLoadFinished);
        // Example: a refresh sets pageIndex to 1, so ten returned orders replace the list and
        // pageIndex becomes 2; the next load-more requests "2" and appends. An empty or null page
        // keeps the index, so the same page is requested again.
        if (pageIndex == 1) {
            adapter.setOrders(orders);
        } else {
            adapter.appendOrders(orders);
        }

        if (orders != null && orders.size() > 0) {
            pageIndex ++;
        }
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

    public abstract String getQueryParam();

    public abstract int getItemLayoutId();

}
