package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for orders.
 */
public interface OrderView extends BaseView
{
    void showProgress();
}
