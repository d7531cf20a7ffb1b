package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * Asks for payment options on behalf of a Context and reports through the listener.
 */
public interface ContextCallbackApi {
    void requestPaymentOptions(Context context, RequestListener listener);
}
