package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;

/**
 * Screen contract for the password reset page.
 */
public interface ResetPwdView extends BaseView
{
    void startCountdown();
    void onPasswordReset();
}
