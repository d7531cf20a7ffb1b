/*
 * Declares login by phone number and password, reporting the result through a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface LoginByPasswordApi {
    void loginByPassword(Context context,String phone,String password,RequestListener listener);
}
