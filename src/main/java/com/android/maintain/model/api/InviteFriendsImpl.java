/*
 * Sends the stored uid to Public/invite and forwards the response to the listener. No invite data
 * is built or parsed in this class.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class InviteFriendsImpl implements InviteFriends {
    @Override
    public void inviteFriends(Context context, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        // The uid is the only parameter and is put without an emptiness check.
        params.put("uid", uid);
        // No response goes to onComplete, a rejected response goes to onError, and a null listener
        // ignores both.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The full response reaches onSuccess, so reading any invite payload
                            // is the listener's job.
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
        apiRequest.requestJson(params, "Public/invite");
    }
}
