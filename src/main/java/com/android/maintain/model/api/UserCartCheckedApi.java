/*
 * Declares setting a cart item's checked state, with a Context for user data.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface UserCartCheckedApi {
	public void checkUserCart(Context context, String id, String isChecked, RequestListener listener);
}
