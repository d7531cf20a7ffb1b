/*
 * Fetches one goods item's details from Goods/index. It sends the item id and, when
 * PreferenceHelper holds one, the uid. The response is forwarded to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class GoodsDetailQueryImpl implements GoodsDetailQuery {
    @Override
    public void queryGoodsDetail(Context context, String goodsId, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        // The id is put unconditionally, even when null.
        params.put("id", goodsId);
        // The uid is optional here, so a null or empty uid leaves out the key and the request
        // still goes out with just the id.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        // A null response triggers onComplete; a response that is present but unsuccessful passes its
        // result to onError.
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

        // Whether or not a uid was found, the same endpoint is used.
        apiRequest.requestJson(params, "Goods/index");
    }
}
