/*
 * Shows one order's detail for the store side. onCreate creates the presenter, then initView wires
 * the pull-to-refresh list and starts the first load with the dialog up. Each load goes through
 * the presenter with the "order_no" extra. The presenter answers through showOrderDetail for the
 * data and through hideLoading, which ends both the dialog and any pull spinner. Pulling the list
 * down reloads the same order.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.OrderDetailEntity;
import com.android.maintain.presenter.OrderDetailPresenter;
import com.android.maintain.view.adapter.OrderMaintainAdapter;
import com.android.maintain.view.constom.RefreshListView;

/**
 * 商家订单详情: the order named by the "order_no" extra, seen from the store that received it.
 */
public class ShopOrderActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView {
    private RefreshListView listView;
    private OrderMaintainAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because initView ends by calling
        // loadOrderDetail on it.
        presenter = new OrderDetailPresenter(this);
        initView();
    }

    private void initView() {
        setTitle(R.string.order_info);
        setLeftButton(R.drawable.black_back, "", true);
        listView = (RefreshListView) findViewById(R.id.list_view);
        orderAdapter = new OrderMaintainAdapter(this);
        listView.setAdapter(orderAdapter);
        // The first flag turns on pull-down reload; onLoadMore below does nothing.
        listView.setPullEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail();
            }

            @Override
            public void onLoadMore() {

            }
        });
        showLoading();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The order number is read from the launching intent on every call, so a refresh asks for
        // the same order.
        presenter.loadOrderDetail(this, getIntent().getStringExtra("order_no"));
    }

    @Override
    public void showOrderDetail(OrderDetailEntity orderDetail) {
        orderAdapter.setOrderDetail(orderDetail);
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
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        // This ends both kinds of wait: the first load shows the dialog, while a pull refresh
        // shows the list's own spinner.
        listView.stopRefresh();
        dismissLoadingDialog();
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
