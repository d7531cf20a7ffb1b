package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for binding a phone number to a WeChat sign-in.
 */
public interface BindingView extends BaseView {
    void startCountdown();
    void onLoggedIn();
}
