/*
 * Queries store distances from Store/distance using a city and coordinates passed as strings,
 * without any uid. The response goes to the listener through the anonymous callback.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class StoreDistanceQueryImpl implements StoreDistanceQuery {
    @Override
    public void queryStoreDistance(String city, String latitude, String longitude, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("city", city);
        // The keys are named, so putting longitude before latitude does not change the request.
        params.put("longitude", longitude);
        // Coordinates are sent as the caller's strings, with no parsing or range check here.
        params.put("latitude", latitude);
        // Results go to onSuccess, onError or onComplete, with nothing reported when the listener
        // is null.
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
        apiRequest.requestJson(params, "Store/distance");
    }
}
