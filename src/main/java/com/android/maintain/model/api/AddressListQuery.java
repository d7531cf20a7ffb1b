/*
 * Contract for fetching the address list of the stored uid, with the result delivered to a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 获取地址列表
 */
public interface AddressListQuery {

    void queryAddressList(Context context, RequestListener listener);

}
