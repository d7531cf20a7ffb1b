/*
 * Loads one page of the stored user's orders of a given type from Order/order_list and routes the
 * reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class OrderListApiImpl implements OrderListApi{

    @Override
    public void loadOrderList(Context context, String type, String page, final RequestListener listener) {
        // The TreeMap sorts its keys, so page, type and uid reach requestJson in that alphabetical
        // order whatever the insertion order.
        TreeMap<String, String> map = new TreeMap<>();
        // The uid is read through PreferenceHelper at call time, so each request uses whatever id
        // is stored when it is made. type and page follow without emptiness checks, so null values
        // are kept under their keys.
        map.put("uid", PreferenceHelper.getInstance().getUid(context));
        map.put("type",type);
        map.put("page",page);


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
        request.requestJson(map,"Order/order_list");
    }
}
