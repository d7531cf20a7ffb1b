package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * Loads the car oil list.
 */
public interface CarOilApi {
    /**
     * The list or the error reaches the given listener.
     */
    void loadCarOil(Context context, RequestListener listener);
}
