/*
 * Declares a call that pays an order by its number with a given payment value.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface PaySecondOrderApi {
    void paySecondOrder(Context context,String orderNo,String payment,RequestListener listener);
}
