/*
 * Adds goods to the cart by sending the stored uid, goods id, quantity and attribute id and name
 * to UserCart/user_join_cart, and forwards the response to the listener. Nothing is validated or
 * cached locally, and each call builds its own request.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class CartAddItemImpl implements CartAddItem {
    @Override
    public void addToCart(Context context, String goodId, String goodNum, String attrId, String attrName, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        // All five values are put without checks, so null arguments become null map values.
        params.put("uid", uid);
        params.put("goods_id", goodId);
        // The quantity is sent as the caller's string, without being parsed or range-checked here.
        params.put("goods_num", goodNum);
        params.put("attr_id", attrId);
        params.put("attr_name", attrName);
        // The callback forwards success to onSuccess, a failure result to onError and a missing
        // response to onComplete, but only when the listener is non-null.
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
        // The endpoint path is fixed, and only the params vary between calls.
        apiRequest.requestJson(params, "UserCart/user_join_cart");
    }
}
