/*
 * Updates one car's info by sending the stored uid, the car id and an optional mileage to
 * UserCar/set_car_info, and reports the response to the given listener. Each call is independent
 * and keeps no state.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class CarInfoUpdaterImpl implements CarInfoUpdater {
    @Override
    public void setCarInfo(Context context, String id, String mileage, final RequestListener requestListener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // The car id is put unconditionally, even when null or empty, unlike the mileage below.
        params.put("id", id);
        // A null or empty mileage leaves out the mileage key entirely, so an unchanged mileage is
        // never sent as "".
        if (!TextUtils.isEmpty(mileage)) {
            params.put("mileage", mileage);
        }
        // The callback maps no response to onComplete, a failed response to onError and success to
        // onSuccess; a null listener silences all three.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback(){

            @Override
            public void onResponse(ApiResponse response) {
                if (requestListener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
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

        // The endpoint receives only uid and id when no mileage was given.
        apiRequest.requestJson(params, "UserCar/set_car_info");
    }
}
