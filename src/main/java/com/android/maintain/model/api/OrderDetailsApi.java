/*
 * Declares an order-details lookup by order number and optional type, reporting through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface OrderDetailsApi {
    void loadOrderDetails(Context context,String orderNo,String type,RequestListener listener);
}
