/*
 * Posts a phone number and verification code to Login/login_code and routes the server reply to
 * the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class LoginByCodeApiImpl implements LoginByCodeApi{

    @Override
    public void loginByCode(Context context, String phone, String code, final RequestListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        // Both values are put unchecked, so null or empty input is sent under its key rather than
        // left out.
        map.put("phone",phone);
        map.put("code",code);

        // With a listener present, a null response ends in onComplete, an unsuccessful one in
        // onError with the response result, and a successful one in onSuccess. With no listener
        // the reply is ignored.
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
        request.requestJson(map,"Login/login_code");
    }
}
