/*
 * Contract for acting on one order, given its order number and a type string.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 订单处理
 */
public interface OrderDeal {

    void dealOrder(Context context, String orderNo, String type, RequestListener listener);

}
