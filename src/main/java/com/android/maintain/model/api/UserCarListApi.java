/*
 * Declares loading the current user's car list, using a Context.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface UserCarListApi {
	public void loadUserCarList(Context context, RequestListener listener);
}
