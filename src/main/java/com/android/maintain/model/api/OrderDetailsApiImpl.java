/*
 * Fetches one order's details for the stored user from Order/order_details, keyed by order number,
 * and routes the reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class OrderDetailsApiImpl implements OrderDetailsApi{

    @Override
    public void loadOrderDetails(Context context, String orderNo,String type,final RequestListener listener) {
        // The uid comes from PreferenceHelper for this Context. Like order_no, it is always put,
        // even when null.
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid",uid);
        params.put("order_no",orderNo);
        // type is optional, and TextUtils.isEmpty treats null and "" alike. With type null the map
        // holds only order_no and uid; with type "1" it also holds type.
        if (!TextUtils.isEmpty(type)){
            params.put("type", type);
        }

        // Same routing as the other APIs: null response gives onComplete, a failed response gives
        // onError, success gives onSuccess.
        ApiRequest.ResponseCallback callback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null){
                    if (response != null){
                        if (response.isSuccess()){
                            listener.onSuccess(response);
                        }else {
                            listener.onError(response.getResult());
                        }
                    }else {
                        listener.onComplete();
                    }
                }
            }
        };
        ApiRequest request = new ApiRequest(callback);
        request.requestJson(params,"Order/order_details");
    }
}
