package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.UserEntity;

/**
 * Screen contract for user state.
 */
public interface UserView extends BaseView {
    void showUser(UserEntity userEntity);
    void showUserUpdate(UserEntity userEntity);
    /**
     * Called to reset the screen to its logged-out state.
     */
    void clearUser();
}
