/*
 * Contract for submitting an order with a car id, attribute id, store, appointment value and
 * comment.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 提交订单
 */
public interface OrderSubmit {

    void submitOrder(Context context, String carId, String attrId, String store,
                     String appoint, String comment, RequestListener listener);

}
