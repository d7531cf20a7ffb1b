/*
 * Contract for deleting one address by its id, with the outcome reported to a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 删除地址
 */
public interface AddressDelete {

    void deleteAddress(Context context, String addressId, RequestListener listener);

}
