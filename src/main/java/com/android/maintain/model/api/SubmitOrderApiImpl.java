/*
 * Submits an order for the stored user to Order/order_submit and routes the reply to the listener.
 * type, attr_id and num are sent only when non-empty; address_id and payment are always sent.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class SubmitOrderApiImpl implements SubmitOrderApi{

    /**
     * The parameter order here is attrId, num, addressId, payment, type, which differs from the
     * confirm call's addressId, attrId, num, type. Positional arguments cannot be copied between
     * the two.
     */
    @Override
    public void submitOrder(Context context, String attrId, String num, String addressId, String payment,String type,final RequestListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", PreferenceHelper.getInstance().getUid(context));
        // TextUtils.isEmpty drops both null and "". With type empty, attrId "5" and num "2", the
        // map holds address_id, attr_id, num, payment and uid.
        if (!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        if (!TextUtils.isEmpty(attrId)){
            map.put("attr_id",attrId);
        }
        if (!TextUtils.isEmpty(num)){
            map.put("num",num);
        }
        // address_id and payment have no emptiness check, so null values are kept under their
        // keys.
        map.put("address_id",addressId);
        map.put("payment",payment);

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
        request.requestJson(map,"Order/order_submit");
    }
}
