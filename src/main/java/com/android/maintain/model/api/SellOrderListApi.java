/*
 * Declares a paged, type-filtered order list for the stored seller, via a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface SellOrderListApi {
    void loadSellOrders(Context context,String type,String page,RequestListener listener);
}
