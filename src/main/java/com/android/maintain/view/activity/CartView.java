package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.CartListEntity;

import java.util.List;

/**
 * Screen contract for the shopping cart.
 */
public interface CartView extends BaseView
{
    void setGoodsNum(int position, String num);

    void showTotalPrice(String price);

    void showCartList(List<CartListEntity> list);

    void setAllChecked(boolean checked);

    /**
     * position is the row whose check changed.
     */
    void setItemChecked(boolean checked, int position);

    void setEditMode(boolean isEditor);

    /**
     * Drops the deleted row at position, or every row marked for deletion when position is -1.
     */
    void removeCartItems(int position);
}
