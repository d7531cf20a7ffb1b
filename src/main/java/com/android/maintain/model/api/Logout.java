/*
 * Contract for the logout request of the stored user, reporting to a listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 退出登录
 */
public interface Logout {

    void logout(Context context, RequestListener requestListener);
}
