/*
 * Drives the order screen through two server calls: confirmOrder fetches the order preview and
 * hands it to the view as a BuildEntity, and payOrder submits the order and passes the raw
 * response to the view's Alipay or WeChat pay step. Each call shows the loading indicator first,
 * and every callback hides it again. Errors show as a short toast through the passed context,
 * whether or not the view is still attached.
 */
package com.android.maintain.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.ConfirmOrderApi;
import com.android.maintain.model.api.ConfirmOrderApiImpl;
import com.android.maintain.model.api.SubmitOrderApi;
import com.android.maintain.model.api.SubmitOrderApiImpl;
import com.android.maintain.model.entity.BuildEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.activity.BuildOrderView;

/**
 * Builds a new order: confirms it (address, goods, totals, pay options), then submits it and
 * starts the chosen payment.
 */
public class OrderPresenter extends BasePresenter<BuildOrderView> {
    /**
     * Fetches the order preview that confirmOrder shows.
     */
    private ConfirmOrderApi confirmModel = new ConfirmOrderApiImpl();
    /**
     * Submits the order; its response carries what the chosen pay step needs.
     */
    private SubmitOrderApi submitModel = new SubmitOrderApiImpl();

    public OrderPresenter(BuildOrderView view) {
        super(view);
    }

    /**
     * Empty attrId and num order the checked cart rows; an empty addressId takes the default
     * address.
     */
    public void confirmOrder(final Context context, String addressId, String attrId, String num, String type) {
        showLoading();
        confirmModel.confirmOrder(context, addressId, attrId, num, type, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The preview is read from the response's "list" item; a null result leaves
                    // the view unchanged.
                    BuildEntity entity = response.getItem("list", new BuildEntity());
                    if (entity != null) {
                        view.showBuildOrder(entity);
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // The toast uses the context passed in, so an error still shows after the view has
                // been detached.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * payType "alipay" pays with Alipay, any other with WeChat.
     */
    public void payOrder(final Context context, String attrId, String num, String addressId, final String payType,
                         String type) {
        showLoading();
        // payType goes to the server and is also captured as final so the success callback can
        // pick the pay flow.
        submitModel.submitOrder(context, attrId, num, addressId, payType, type, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // Comparing from the literal side sends a null payType to WeChat instead of
                    // throwing.
                    if ("alipay".equals(payType)) {
                        view.startAlipayPay(response);
                    } else {
                        view.startWechatPay(response);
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
}
