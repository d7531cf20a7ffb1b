package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.UserEntity;

/**
 * Screen contract for the login screens.
 */
public interface UserView extends BaseView {
    void onLoggedInByPassword(UserEntity userEntity);
    void onLoggedInByCode(UserEntity userEntity);
    /**
     * Called once the login code is sent, to start the resend countdown.
     */
    void startCountdown();
}
