/*
 * Contract for fetching the details of one goods item by id, reporting through a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询商品详情信息
 */
public interface GoodsDetailQuery {

    void queryGoodsDetail(Context context, String goodsId, RequestListener listener);

}
