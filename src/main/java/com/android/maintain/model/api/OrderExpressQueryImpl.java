/*
 * Fetches an order's express data from order/order_express using the stored uid and the order
 * number, and forwards the response to the listener. Each call builds a fresh request.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class OrderExpressQueryImpl implements OrderExpressQuery{
    @Override
    public void queryOrderExpress(Context context, String orderNo, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // Both values are put without checks, so a null order number is sent as a null map value.
        params.put("order_no", orderNo);
        // Null listener drops the result; a null response goes to onComplete, a non-success response
        // to onError.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onError(response.getResult());
                        }
                    } else {
                        listener.onComplete();
                    }
                }
            }
        });
        // The path is sent exactly as written, including its letter case.
        apiRequest.requestJson(params, "order/order_express");
    }
}
