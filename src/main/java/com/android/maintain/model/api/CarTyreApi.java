/*
 * Declares a listener-based tyre data request that takes an Android Context.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface CarTyreApi {
	public void loadCarTyre(Context context, RequestListener listener);
}
