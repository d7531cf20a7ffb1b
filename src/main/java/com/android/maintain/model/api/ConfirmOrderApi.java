/*
 * Declares the order-confirmation call, whose outcome reaches the caller through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface ConfirmOrderApi {
    void confirmOrder(Context context,String addressId,String attrId,String num,String type,RequestListener listener);
}
