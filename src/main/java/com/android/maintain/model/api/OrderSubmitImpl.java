/*
 * Submits an order to map/order_submit with the stored uid and the car, attribute, store, appoint
 * and comment values, then reports the response to the listener. The class validates none of these
 * values locally.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class OrderSubmitImpl implements OrderSubmit {
    @Override
    public void submitOrder(Context context, String carId, String attrId, String store,
                            String appoint, String comment, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        // All six values are put unconditionally, so an empty comment is sent as "" rather than
        // being left out.
        params.put("uid", uid);
        params.put("attr_id", attrId);
        params.put("store", store);
        params.put("appoint", appoint);
        params.put("comment", comment);
        // Insertion order does not matter, because the TreeMap sorts keys as appoint, attr_id,
        // car_id, comment, store, uid.
        params.put("car_id", carId);
        // Listener results: onSuccess when accepted, onError with the result when rejected,
        // onComplete when there is no response.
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
        apiRequest.requestJson(params, "map/order_submit");
    }
}
