/*
 * Requests the available payment methods from Public/payment with no parameters and hands the
 * reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class PaymentMethodsApiImpl implements PaymentMethodsApi{

    @Override
    public void loadPaymentMethods(Context context, final RequestListener listener) {
        // The map is left empty and sent as is. No uid from PreferenceHelper is added, so the
        // request carries no user identity.
        TreeMap<String, String> map = new TreeMap<>();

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
        request.requestJson(map,"Public/payment");
    }
}
