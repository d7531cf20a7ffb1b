/*
 * Declares a paged keyword search for goods, answered through a RequestListener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface SearchGoodsApi {
    void searchGoods(String keywords,String page,RequestListener listener);
}
