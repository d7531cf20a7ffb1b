/*
 * Loads one page of orders of a given type for the seller id kept by PreferenceHelper. It posts
 * them to Sell/order_list and routes the reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class SellOrderListApiImpl implements SellOrderListApi{

    @Override
    public void loadSellOrders(Context context, String type, String page, final RequestListener listener) {
        // The TreeMap orders the keys as page, sid, type whatever the insertion order.
        TreeMap<String, String> params = new TreeMap<>();
        // Unlike the buyer-side order calls, the key is sid, filled from getSellId, not uid from
        // getUid. A null seller id is still sent under the key.
        params.put("sid", PreferenceHelper.getInstance().getSellId(context));
        // type and page are passed through without emptiness checks.
        params.put("type",type);
        params.put("page",page);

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
        request.requestJson(params,"Sell/order_list");
    }
}
