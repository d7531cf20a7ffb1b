/*
 * Sends the stored uid to Login/login_out and reports the answer to the listener. This class only
 * reads the uid from PreferenceHelper and changes nothing there, so any local cleanup after logout
 * belongs to the caller.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class LogoutImpl implements Logout{
    @Override
    public void logout(Context context, final RequestListener requestListener) {
        TreeMap<String, String> params = new TreeMap<>();
        // The uid is read when logout is called, so the request targets whatever uid is stored at
        // that moment.
        String uid = PreferenceHelper.getInstance().getUid(context);
        params.put("uid", uid);
        // The callback reports onComplete for no response and onError for a rejected one.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (requestListener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // A successful logout only notifies the listener, and the stored uid
                            // is left as it is.
                            requestListener.onSuccess(response);
                        } else {
                            requestListener.onError(response.getResult());
                        }
                    } else {
                        requestListener.onComplete();
                    }
                }
            }
        });

        apiRequest.requestJson(params, "Login/login_out");
    }
}
