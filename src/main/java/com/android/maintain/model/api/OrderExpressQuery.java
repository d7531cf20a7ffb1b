/*
 * Contract for fetching the express or shipping information of one order by order number.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询订单物流信息
 */
public interface OrderExpressQuery {

    void queryOrderExpress(Context context, String orderNo,
                           RequestListener listener);

}
