/*
 * Declares a call that sends an order by id, reporting through a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface SendOrderApi {
    void sendOrder(Context context,String orderId,RequestListener listener);
}
