/*
 * Queries the default car for the stored uid and a caller-supplied type through
 * Public/default_car, forwarding the response to the listener. Unlike a plain success check, its
 * callback widens what counts as success.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class DefaultCarQueryImpl implements DefaultCarQuery{
    @Override
    public void queryDefaultCar(Context context, String type, final RequestListener requestListener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // type is sent as given and is not checked locally.
        params.put("type", type);
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Apart from the 201 case, routing is the same as elsewhere: a failed response
                // passes getResult() to onError, and a null response calls onComplete.
                if (requestListener != null) {
                    if (response != null) {
                        // Code "201" counts as success here too, so the listener receives it
                        // through onSuccess rather than onError.
                        if (response.isSuccess() || "201".equals(response.getCode())) {
                            // Listeners must not assume isSuccess() is true inside onSuccess,
                            // since a 201 response also arrives here.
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
        apiRequest.requestJson(params, "Public/default_car");
    }
}
