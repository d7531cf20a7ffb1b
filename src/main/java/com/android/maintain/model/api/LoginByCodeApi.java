/*
 * Declares login by phone and verification code, reporting through a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface LoginByCodeApi {
    void loginByCode(Context context,String phone,String code,RequestListener listener);
}
