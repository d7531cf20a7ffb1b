/*
 * Declares setting a cart entry's goods count, passed as a string.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface UserCartNumApi {
	public void updateUserCartNum(Context context, String id, String goodsNum, RequestListener listener);
}
