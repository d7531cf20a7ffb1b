/*
 * Screen contract that receives one OrderDetailEntity and displays it in full.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.OrderDetailEntity;

public interface OrderDetailView extends BaseView
{
    void showOrderDetail(OrderDetailEntity orderDetailEntity);
}
