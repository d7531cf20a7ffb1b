/*
 * Declares deleting a cart entry by id and attribute id.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface UserCartDeleteApi {
	public void deleteUserCart(Context context, String id, String attrId, RequestListener listener);
}
