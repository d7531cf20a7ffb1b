/*
 * Requests a verification code for a phone number and type from Public/send_code. On success it
 * shows a short toast before passing the response to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.widget.Toast;

import com.android.maintain.R;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class SendCodeApiImpl implements SendCodeApi {

    /**
     * context is declared final so the anonymous callback can capture it to build the toast once
     * the reply arrives.
     */
    @Override
    public void sendCode(final Context context, String phone, String type, final RequestListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone",phone);
        map.put("type",type);
        // A null response reaches onComplete, a response that is not a success reaches onError with
        // its result, and a null listener drops everything.
        ApiRequest.ResponseCallback callback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null){
                    if (response != null){
                        if (response.isSuccess()){
                            // The toast appears only when a listener was passed, because it sits
                            // inside the listener check. It is shown before onSuccess runs, and a
                            // failed send shows nothing.
                            Toast.makeText(context,R.string.send_success,Toast.LENGTH_SHORT).show();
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
        request.requestJson(map,"Public/send_code");
    }
}
