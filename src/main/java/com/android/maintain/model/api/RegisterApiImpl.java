/*
 * Registers an account by posting name, phone, verification code and a DigestUtil-encoded password
 * to Login/register. Union id and avatar are added only when non-empty, and the reply is routed to
 * the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.DigestUtil;

import java.util.TreeMap;

public class RegisterApiImpl implements RegisterApi{

    @Override
    public void register(Context context, String name, String phone, String code,String password, String unionId,String avatar, final RequestListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        // name, phone and code are put unchecked, so null values are kept under their keys. Only
        // unionId and avatar are filtered.
        map.put("name",name);
        map.put("phone",phone);
        // Only the DigestUtil.encrypt output goes under pwd, the same encoding the login and
        // reset-password calls use.
        String cipherText = DigestUtil.encrypt(password);
        map.put("pwd",cipherText);
        map.put("code",code);
        // TextUtils.isEmpty covers both null and "". With unionId null and avatar given, the map
        // holds avatar, code, name, phone and pwd, and no unionid.
        if (!TextUtils.isEmpty(unionId)){
            map.put("unionid",unionId);
        }
        if (!TextUtils.isEmpty(avatar)){
            map.put("avatar",avatar);
        }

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
        request.requestJson(map,"Login/register");
    }
}
