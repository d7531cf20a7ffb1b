/*
 * Fetches default store data from Map/get_user_default, sending the stored uid and a store id, and
 * reports the response to the listener. No state is kept between calls.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class UserDefaultStoreQueryImpl implements UserDefaultStoreQuery {
    @Override
    public void queryUserDefaultStore(Context context, String storeId, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        String uid = PreferenceHelper.getInstance().getUid(context);
        params.put("uid", uid);
        // The store id is sent under the key "store", not "id", and is put even when null.
        params.put("store", storeId);
        // Success goes to onSuccess, a failure result to onError and a missing response to
        // onComplete.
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
        // Both keys are always present in the request, whatever their values.
        apiRequest.requestJson(params, "Map/get_user_default");
    }
}
