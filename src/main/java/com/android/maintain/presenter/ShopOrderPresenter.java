/*
 * Fetches one page of orders for a seller id and passes the parsed list and the last-page flag to
 * the shop order view.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.SellOrderListApi;
import com.android.maintain.model.api.SellOrderListApiImpl;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.fragment.ShopOrderView;

import java.util.List;

public class ShopOrderPresenter extends BasePresenter<ShopOrderView> {
    private SellOrderListApi model;

    public ShopOrderPresenter(ShopOrderView view) {
        super(view);
        model = new SellOrderListApiImpl();
    }

    public void loadReceivedOrders(final Context context, String page, String sellId) {
        // Same flow as the user order list, but sellId selects whose received orders are
        // requested.
        model.loadSellOrders(context, page, sellId, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // Items of "list" become OrderListEntity objects; nothing reaches the view
                    // once it has detached.
                    List<OrderListEntity> orderList = response.getItemList("list", new OrderListEntity());
                    view.showOrderList(orderList, response.isLastPage());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Errors only toast; the view is not told, so its current list stays.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
