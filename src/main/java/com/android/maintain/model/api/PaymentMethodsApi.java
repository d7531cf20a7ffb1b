/*
 * Declares a request for the list of available payment methods, answered through a
 * RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface PaymentMethodsApi {
    void loadPaymentMethods(Context context,RequestListener listener);
}
