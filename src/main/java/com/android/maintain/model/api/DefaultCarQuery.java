package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 获取默认车型信息
 */
public interface DefaultCarQuery {

    /**
     * Loads the user's default car; type ("tyre" or "oil") picks which information comes back with it.
     */
    void queryDefaultCar(Context context, String type, RequestListener requestListener);
}
