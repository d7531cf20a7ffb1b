package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for the main screen.
 */
public interface MainView extends BaseView
{
    void showLuckyDraw();
}
