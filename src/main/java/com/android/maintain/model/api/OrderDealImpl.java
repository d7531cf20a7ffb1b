/*
 * Sends an order action to Order/order_deal with the stored uid, the order number and a type
 * string, then reports the response to the listener. Nothing is checked or stored locally.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class OrderDealImpl implements OrderDeal {
    @Override
    public void dealOrder(Context context, String orderNo, String type, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        // uid, order_no and type are all put unconditionally, so null arguments become null map
        // values.
        params.put("uid", uid);
        params.put("order_no", orderNo);
        // type is passed through unchanged and is not checked here, so whatever the caller gives
        // is sent.
        params.put("type", type);
        // Null listener means nothing is reported; a null response reports onComplete, a non-success
        // response reports onError with its result.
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
        apiRequest.requestJson(params, "Order/order_deal");
    }
}
