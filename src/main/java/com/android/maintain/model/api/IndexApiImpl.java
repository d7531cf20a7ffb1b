/*
 * Loads the home-page data for one city id from index/index and hands the reply to the listener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class IndexApiImpl implements IndexApi{

    @Override
    public void loadIndex(String cityId, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        // city_id is put unchecked, so a null id is stored under the key rather than dropped.
        params.put("city_id",cityId);

        // A null listener drops the reply. Otherwise a null response calls onComplete, a failed
        // one calls onError with its result, and a successful one calls onSuccess with the whole
        // response.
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
        request.requestJson(params,"index/index");
    }
}
