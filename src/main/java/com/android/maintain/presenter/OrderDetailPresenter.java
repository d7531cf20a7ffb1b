/*
 * Loads one order and applies status actions to it for an order detail screen. loadOrderDetail
 * reads the response's "list" item as an OrderDetailEntity and passes it to the view.
 * updateOrderStatus sends an action and, on success, broadcasts "order_receiver_action", then
 * either closes or reloads the OrderInfoActivity it was called from. Failures appear as short
 * toasts in the given context.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.OrderDeal;
import com.android.maintain.model.api.OrderDealImpl;
import com.android.maintain.model.api.OrderDetailsApi;
import com.android.maintain.model.api.OrderDetailsApiImpl;
import com.android.maintain.model.entity.OrderDetailEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.OrderDetailView;
import com.android.maintain.view.activity.OrderInfoActivity;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
    private OrderDetailsApi orderDetailModel;
    private OrderDeal orderStatusModel;

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
        orderDetailModel = new OrderDetailsApiImpl();
        orderStatusModel = new OrderDealImpl();
    }

    public void loadOrderDetail(final Context context, String orderId) {
        orderDetailModel.loadOrderDetails(context, orderId, "", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    OrderDetailEntity detailEntity = response.getItem("list", new OrderDetailEntity());
                    // A missing entity leaves the screen unchanged and shows no message.
                    if (detailEntity != null) {
                        view.showOrderDetail(detailEntity);
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void updateOrderStatus(final Context context, String orderId, final String action) {
        // Loading starts here, and each callback ends it.
        showLoading();
        orderStatusModel.dealOrder(context, orderId, action, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                // The broadcast goes out whether or not the view is still attached.
                Intent intent = new Intent("order_receiver_action");
                context.sendBroadcast(intent);
                // context must be an OrderInfoActivity, or the casts throw ClassCastException.
                // "del" closes the screen; any other action reloads the details through the
                // activity.
                if ("del".equals(action)) {
                    ((OrderInfoActivity) context).finish();
                } else {
                    ((OrderInfoActivity) context).loadOrderDetail();
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
