/*
 * Contract for fetching one page of a goods item's comments by goods id.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

/**
 * 查询商品评论详情信息
 */
public interface GoodsCommentQuery {

    void queryGoodsComments(String goodsId, String page, RequestListener listener);

}
