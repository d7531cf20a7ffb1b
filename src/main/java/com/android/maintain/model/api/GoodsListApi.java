/*
 * Declares a paged goods-list request answered through a RequestListener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface GoodsListApi {
    void loadGoodsList(String page,RequestListener listener);
}
