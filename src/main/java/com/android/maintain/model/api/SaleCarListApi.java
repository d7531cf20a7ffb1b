/*
 * Declares loading the sale list and parsing its response into GoodsListEntity items.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.List;

public interface SaleCarListApi {
    void loadSaleCarList(Context context, RequestListener listener);

    /**
     * Returns null rather than an empty list when nothing can be parsed.
     */
    List<GoodsListEntity> parseGoodsList(ApiResponse response);
}
