/*
 * Declares account registration with profile, phone, code and password, reporting through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface RegisterApi {
    void register(Context context,String name,String phone,String code,String password,String unionId,String avatar,RequestListener listener);
}
