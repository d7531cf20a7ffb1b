package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.UserCartCheckedApi;
import com.android.maintain.model.api.UserCartCheckedApiImpl;
import com.android.maintain.model.api.UserCartDeleteApi;
import com.android.maintain.model.api.UserCartDeleteApiImpl;
import com.android.maintain.model.api.UserCartListApi;
import com.android.maintain.model.api.UserCartListApiImpl;
import com.android.maintain.model.api.UserCartNumApi;
import com.android.maintain.model.api.UserCartNumApiImpl;
import com.android.maintain.model.entity.CartListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.CartView;

/**
 * The cart: rows, checks, counts and deletes. Every reply carries the cart's new total of the
 * checked rows under "all_price", which the view shows through showTotalPrice.
 */
public class CartPresenter extends BasePresenter<CartView> {

    private UserCartListApi cartModel = new UserCartListApiImpl();
    private UserCartCheckedApi checkModel = new UserCartCheckedApiImpl();
    private UserCartNumApi numModel = new UserCartNumApiImpl();
    private UserCartDeleteApi deleteModel = new UserCartDeleteApiImpl();

    public CartPresenter(CartView view) {
        super(view);
    }

    public void loadCart(final Context context) {
        // There is no showLoading here, unlike the other calls; CartListener still hides it, which
        // matters only if a loading was already showing.
        cartModel.loadUserCart(context, new CartListener(context) {
            @Override
            public void onSuccess(ApiResponse response) {
                // super.onSuccess runs first: it hides the loading and shows the new total before
                // the rows change.
                super.onSuccess(response);
                if (isViewAttached()) {
                    view.showCartList(response.getItemList("list", new CartListEntity()));
                }
            }
        });
    }

    /**
     * Checks ("checked") or unchecks ("") the rows with these comma-joined ids; position -1 means
     * all rows.
     */
    public void checkCartItems(final Context context, String ids, final String checked, final int position) {
        showLoading();
        checkModel.checkUserCart(context, ids, checked, new CartListener(context) {
            @Override
            public void onSuccess(ApiResponse response) {
                super.onSuccess(response);
                if (isViewAttached()) {
                    if (position == -1) {
                        // Any value other than "checked", null included, counts as unchecked when
                        // the view is told.
                        view.setAllChecked("checked".equals(checked));
                    } else {
                        view.setItemChecked("checked".equals(checked), position);
                    }
                }
            }
        });
    }

    /**
     * Deletes the rows with these comma-joined ids; position -1 means every row marked for
     * deletion.
     */
    public void deleteCartItems(final Context context, String ids, String attrIds, final int position) {
        showLoading();
        deleteModel.deleteUserCart(context, ids, attrIds, new CartListener(context) {
            @Override
            public void onSuccess(ApiResponse response) {
                super.onSuccess(response);
                if (isViewAttached()) {
                    // The rows go from the view only after the server confirms; on error they stay
                    // and a toast is shown.
                    view.removeCartItems(position);
                }
            }
        });
    }

    /**
     * num goes as the same string to the server and to the row; the row shows it only after the
     * server accepts it.
     */
    public void changeCartItem(final Context context, final int position, String id, final String num) {
        showLoading();
        numModel.updateUserCartNum(context, id, num, new CartListener(context) {
            @Override
            public void onSuccess(ApiResponse response) {
                super.onSuccess(response);
                if (isViewAttached()) {
                    // The total for the new count has already been shown by super.onSuccess.
                    view.setGoodsNum(position, num);
                }
            }
        });
    }

    /**
     * Called when a row's delete mark changes; the marks stay in the adapter and nothing is sent
     * until the delete is committed.
     */
    public void setAllChecked(boolean allDeleted) {
    }

    /**
     * Hides the loading in every case and shows the total a successful reply carries.
     */
    private class CartListener implements RequestListener {
        private Context context;

        CartListener(Context context) {
            this.context = context;
        }

        /**
         * Subclasses override this and must call super first, or the loading stays up and the
         * total goes stale.
         */
        @Override
        public void onSuccess(ApiResponse response) {
            hideLoading();
            if (isViewAttached()) {
                // "all_price" is passed on as the string the reply carries, with no parse.
                view.showTotalPrice(response.getString("all_price"));
            }
        }

        @Override
        public void onError(String msg) {
            hideLoading();
            // Any error ends in a toast only; the view state is left as it was before the call.
            ToastUtil.show(context, msg);
        }

        @Override
        public void onComplete() {
            hideLoading();
        }
    }
}
