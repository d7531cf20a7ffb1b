package com.android.maintain.view.fragment;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.OrderListEntity;

import java.util.List;

/**
 * Screen contract for one page of the orders a seller has received.
 */
public interface ShopOrderView extends BaseView
{
    /**
     * lastPage true means no further page should be requested.
     */
    void showOrderList(List<OrderListEntity> orders, boolean lastPage);
}
