/*
 * Fetches start image data from Public/start_img with no parameters and no uid, and forwards the
 * response to the listener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class StartImageQueryImpl implements StartImageQuery {
    @Override
    public void queryStartImage(final RequestListener listener) {
        // The empty map is still passed, so requestJson always receives a non-null params object.
        TreeMap<String, String> params = new TreeMap<>();
        // A missing response is reported as onComplete and a failed one as onError.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // onSuccess receives the raw response, and extracting the image data
                            // is left to the listener.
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
        apiRequest.requestJson(params, "Public/start_img");
    }
}
