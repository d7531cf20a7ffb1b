/*
 * Declares loading the current user's cart, using a Context.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface UserCartListApi {
	public void loadUserCart(Context context, RequestListener listener);
}
