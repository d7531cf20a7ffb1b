/*
 * Requests an upload token from public/QiNiu_token with an empty parameter map and routes the
 * whole response to the listener without parsing it.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class QiniuTokenApiImpl implements QiniuTokenApi{

    @Override
    public void loadQiniuToken(final RequestListener listener) {
        // No field is added, not even a uid. The path string, with its lowercase public, is passed
        // to requestJson exactly as written.
        TreeMap<String, String> map = new TreeMap<>();

        // A null response reaches onComplete; the token is read from the response only by the caller.
        ApiRequest.ResponseCallback callback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null){
                    if (response != null){
                        // A success goes to onSuccess with the response itself and a failure goes
                        // to onError with getResult. Neither branch reads the token.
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
        request.requestJson(map,"public/QiNiu_token");
    }
}
