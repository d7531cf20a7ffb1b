package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.UserEntity;

/**
 * Screen contract for registering an account.
 */
public interface RegisterView extends BaseView
{
    void showUserInfo(UserEntity userEntity);

    void startCountdown();
}
