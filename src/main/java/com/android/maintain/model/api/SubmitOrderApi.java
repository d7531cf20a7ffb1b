/*
 * Declares order submission with item, quantity, address, payment and type, reporting through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface SubmitOrderApi {
    void submitOrder(Context context,String attrId,String num,String addressId,String payment,String type,RequestListener listener);
}
