package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 保存地址
 */
public interface AddressSave {

    /**
     * Saves one of the current user's addresses; an empty id adds a new one.
     */
    void saveAddress(Context context, String id, String name, String phone, String address,
                     String provinceId, String cityId, String countryId, String provinceName,
                     String cityName, String countryName, String isDefault, RequestListener listener);

}
