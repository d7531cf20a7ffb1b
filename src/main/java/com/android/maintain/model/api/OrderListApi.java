/*
 * Declares a paged, type-filtered order-list request for the stored user, answered through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface OrderListApi {
    void loadOrderList(Context context,String type,String page,RequestListener listener);
}
