/*
 * Fetches the address list by sending only the uid from PreferenceHelper to User/user_address_list
 * and handing the response to the given listener. Each call builds and sends a fresh request, and
 * the class keeps no state between calls.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class AddressListQueryImpl implements AddressListQuery {
    @Override
    public void queryAddressList(Context context, final RequestListener listener) {
        // The uid is added without an emptiness check, so whatever PreferenceHelper returns is
        // sent, including null.
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // A null listener ignores the outcome; otherwise responses are routed by their success
        // flag, and a null response goes to onComplete.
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
        // requestJson receives the params and the endpoint path, and the listener is reached only
        // through the callback built above.
        apiRequest.requestJson(params, "User/user_address_list");
    }
}
