/*
 * Fetches map information for one store from Map/imap_store, sending just the store id, and passes
 * the response to the listener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class StoreMapQueryImpl implements StoreMapQuery {
    @Override
    public void queryStoreMap(String storeId, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        // The store id goes under the key "id" and is put even when null or empty.
        params.put("id", storeId);
        // A null response reports onComplete and an unsuccessful one reports onError with its
        // result.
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
        // No uid is sent, so the request does not depend on PreferenceHelper.
        apiRequest.requestJson(params, "Map/imap_store");
    }
}
