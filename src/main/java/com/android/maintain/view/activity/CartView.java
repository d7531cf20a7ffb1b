package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.CartListEntity;

import java.util.List;

/**
 * Screen contract for the shopping cart.
 */
public interface CartView extends BaseView
{
    void showCartError(int code, String msg);

    void showToast(String msg);

    void showCartList(List<CartListEntity> list);

    void setLoading(boolean show);

    /**
     * allPrice is passed as an int, so the caller fixes its unit before calling.
     */
    void setCheckAll(boolean isChecked, int allPrice);

    void setEditMode(boolean isEditor);

    /**
     * Passes the new item count so badges elsewhere can update.
     */
    void updateCartCount(int count);
}
