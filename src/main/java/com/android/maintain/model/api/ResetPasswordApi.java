/*
 * Declares a password reset by phone and verification code, via a RequestListener.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface ResetPasswordApi {
    void resetPassword(String phone,String code,String password,RequestListener listener);
}
