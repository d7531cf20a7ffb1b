/*
 * Sends an order-confirmation request for the user id read from PreferenceHelper to
 * Order/order_confrim, posting only the optional fields that are non-empty, and routes the reply
 * to the listener. The method returns at once, and the result arrives later through the callback.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class ConfirmOrderApiImpl implements ConfirmOrderApi{

    @Override
    public void confirmOrder(Context context, String addressId, String attrId, String num, String type,final RequestListener listener) {
        // The uid is always put, even when the preference yields null. Only the four caller fields
        // are filtered.
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid",uid);
        // TextUtils.isEmpty is true for both null and "", so either value leaves its key out. For
        // example, with only num="2" given, the map holds just num and uid.
        if (!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        if (!TextUtils.isEmpty(addressId)){
            map.put("address_id",addressId);
        }
        if (!TextUtils.isEmpty(attrId)){
            map.put("attr_id",attrId);
        }
        if (!TextUtils.isEmpty(num)){
            map.put("num",num);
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
        request.requestJson(map,"Order/order_confrim");
    }
}
