/*
 * Declares a goods spec request by goods id, spec id and optional type.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface GoodsSpecApi {
	public void loadGoodsSpec(String goodsId, String specId, String type,
			RequestListener listener);
}
