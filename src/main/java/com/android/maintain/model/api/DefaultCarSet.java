package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 设置默认车型信息
 */
public interface DefaultCarSet {

    /**
     * Sets which car is the user's default; type is sent to the server unchanged.
     */
    void setDefaultCar(Context context, String type, RequestListener requestListener);
}
