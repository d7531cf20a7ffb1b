/*
 * Contract for adding a quantity of one goods item, with a chosen attribute id and name, to the
 * cart.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 加入购物车
 */
public interface CartAddItem {

    void addToCart(Context context, String goodId, String goodNum,
                   String attrId, String attrName, RequestListener listener);

}
