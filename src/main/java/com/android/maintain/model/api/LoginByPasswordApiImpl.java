/*
 * Logs in with a phone number and password. The password is run through DigestUtil.encrypt before
 * it goes into the map, and the map is posted to Login/login_pwd with the reply routed to the
 * listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.DigestUtil;

import java.util.TreeMap;

public class LoginByPasswordApiImpl implements LoginByPasswordApi{

    @Override
    public void loginByPassword(Context context, String phone, String password, final RequestListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone",phone);

        // Only the value returned by DigestUtil.encrypt is put under pwd, and the plain password
        // never enters the map. The register and reset-password calls encode it the same way.
        String cipherText = DigestUtil.encrypt(password);
        map.put("pwd",cipherText);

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
        request.requestJson(map,"Login/login_pwd");
    }
}
