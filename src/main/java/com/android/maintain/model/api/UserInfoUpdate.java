/*
 * Contract for updating profile fields such as avatar, name, sex, age, real name, phone and
 * driving code for the stored user.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 用户信息更新
 */
public interface UserInfoUpdate {

    void updateUserInfo(Context context, String avatarId, String method, String name, String sex,
                        String age, String realName, String phone, String drivingCode,
                        RequestListener listener);

}
