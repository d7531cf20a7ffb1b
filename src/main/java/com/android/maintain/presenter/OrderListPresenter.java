/*
 * Fetches one page of a user's orders and hands the parsed list and the last-page flag to the
 * order list view.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.OrderListApi;
import com.android.maintain.model.api.OrderListApiImpl;
import com.android.maintain.model.entity.OrderListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.fragment.OrderView;

import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderView> {
    private OrderListApi model;

    public OrderListPresenter(OrderView view) {
        super(view);
        model = new OrderListApiImpl();
    }

    public void loadOrderList(final Context context, String page, String userId) {
        // page is passed on as a string, exactly as given.
        model.loadOrderList(context, page, userId, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // Entries of the "list" array are parsed as OrderListEntity, and isLastPage is
                    // passed so the view can tell whether more pages exist.
                    List<OrderListEntity> dataList = response.getItemList("list", new OrderListEntity());
                    view.showOrderList(dataList, response.isLastPage());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Errors are toasted in the given context even when the view has detached, and the
                // list is left as it was.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
