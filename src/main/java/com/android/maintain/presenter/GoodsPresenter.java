/*
 * Fetches one goods item by id and gives the view the goods, the cart count, the latest comment
 * and the comment count in a single call. The two open methods only forward to the view and do
 * nothing once it has detached.
 */
package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.GoodsDetailQuery;
import com.android.maintain.model.api.GoodsDetailQueryImpl;
import com.android.maintain.model.entity.CommentGoodsEntity;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.GoodsListView;

/**
 * Goods detail. The reply's "list" is the goods; it also holds the user's cart count "cart_num", the
 * latest comment "comment" and the comment count "comment_num".
 */
public class GoodsPresenter extends BasePresenter<GoodsListView> {

    private GoodsDetailQuery goodsModel = new GoodsDetailQueryImpl();

    public GoodsPresenter(GoodsListView view) {
        super(view);
    }

    public void loadGoods(final Context context, String id) {
        goodsModel.queryGoodsDetail(context, id, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Loading is hidden on every callback path.
                hideLoading();
                if (isViewAttached()) {
                    GoodsListEntity goods = response.getItem("list", new GoodsListEntity());
                    // Without the goods, nothing reaches the view, not even the cart count or
                    // comment that the same reply may carry.
                    if (goods != null) {
                        // Read with getNestedItem rather than getItem, and passed to
                        // showGoodsDetail as returned, with no null check here.
                        CommentGoodsEntity comment = response.getNestedItem("comment", new CommentGoodsEntity());
                        // Both counts arrive as strings from getListString and are not converted
                        // to numbers here.
                        view.showGoodsDetail(goods, response.getListString("cart_num"), comment,
                                response.getListString("comment_num"));
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // The error toast appears even when the view has detached.
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * The goods' parameters: the view shows them through showGoodsInfo.
     */
    public void openParameters() {
        if (isViewAttached()) {
            view.showGoodsInfo();
        }
    }

    /**
     * The spec choice: the view opens it through showSpecDialog.
     */
    public void openSpecs() {
        if (isViewAttached()) {
            view.showSpecDialog();
        }
    }
}
