/*
 * Declares a paged store-list request by order type and city.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface StoreListApi {
	public void loadStoreList(String orderType, String city, String page, RequestListener listener);
}
