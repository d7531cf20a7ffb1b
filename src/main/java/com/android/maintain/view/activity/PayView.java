package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for the pay page.
 */
public interface PayView extends BaseView
{
    void showProgress();
    void hideProgress();
}
