package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.CommentGoodsEntity;
import com.android.maintain.model.entity.GoodsListEntity;

/**
 * Screen contract for goods detail.
 */
public interface GoodsListView extends BaseView
{
    /**
     * cartCount and commentCount arrive as separate strings alongside the entity.
     */
    void showGoodsDetail(GoodsListEntity detailEntity, String cartCount, CommentGoodsEntity commentGoodsEntity, String commentCount);

    void showGoodsInfo();

    void showSpecDialog();
}
