/*
 * Fetches discovery data from index/discovery with an empty parameter map and no uid, and forwards
 * the response to the listener. No state is kept between calls.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class DiscoveryQueryImpl implements DiscoveryQuery {
    @Override
    public void queryDiscovery(Context context, final RequestListener listener) {
        // The map stays empty, so the request carries no parameters at all.
        TreeMap<String, String> params = new TreeMap<>();
        // A missing response is reported through onComplete and a rejected one through onError with
        // its result.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The whole response object goes to onSuccess, and any parsing of its
                            // content is left to the listener.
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
        apiRequest.requestJson(params, "index/discovery");
    }
}
