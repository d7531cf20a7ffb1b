/*
 * Requests one page of the goods list from Sell/goods_list and passes the reply to the listener.
 * No user id is sent, so the call reads no stored login state.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class GoodsListApiImpl implements GoodsListApi {

    @Override
    public void loadGoodsList(String page, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        // page is put without an emptiness check, unlike the optional fields of the order calls,
        // so a null page is still stored under its key.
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
        request.requestJson(params,"Sell/goods_list");
    }
}
