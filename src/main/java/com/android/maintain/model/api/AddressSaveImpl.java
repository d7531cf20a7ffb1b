/*
 * Saves an address record by sending the stored uid, contact fields, region ids and names, and the
 * default flag to User/user_address_post. Only the id is optional: when it is null or empty the
 * request carries no id key at all. In every other case the two requests differ only by that key.
 * The response is passed to the listener through the anonymous callback.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class AddressSaveImpl implements AddressSave {
    @Override
    public void saveAddress(Context context, String id, String name, String phone, String address,
                            String provinceId, String cityId, String countryId, String provinceName,
                            String cityName, String countryName, String isDefault, final RequestListener listener) {
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        // TextUtils.isEmpty treats null and "" alike, so both leave out the id key, while a value
        // such as "12" is sent as id=12.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        // The remaining fields are put unconditionally, so a null argument becomes a null map
        // value instead of being dropped.
        params.put("uid", uid);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("country_id", countryId);
        params.put("province_name", provinceName);
        params.put("city_name", cityName);
        params.put("country_name", countryName);
        params.put("is_default", isDefault);
        // Failures go to onError with the server result and a missing response goes to onComplete.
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

        // The map is passed as built, and the TreeMap holds the keys in sorted order, from address
        // through uid.
        apiRequest.requestJson(params, "User/user_address_post");
    }
}
