/*
 * Declares sending a verification code to a phone number, via a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface SendCodeApi {
    void sendCode(Context context,String phone,String type,RequestListener listener);
}
