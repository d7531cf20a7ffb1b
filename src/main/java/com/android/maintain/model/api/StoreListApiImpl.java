/*
 * Sends an optional orderType plus city and page to "Store/lists" and forwards the reply to the
 * listener by its outcome.
 */
package com.android.maintain.model.api;

import android.text.TextUtils;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

public class StoreListApiImpl implements StoreListApi {
	
	public StoreListApiImpl() {

	}
	
	@Override
	public void loadStoreList(String orderType, String city, String page, final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		// TextUtils.isEmpty is true for null or "", so either leaves orderType out; for example
		// ("", "X", "2") sends only city and page.
		if (!TextUtils.isEmpty(orderType)) {
			param.put("orderType", orderType);
		}
		// city and page are always put, null values included.
		param.put("city", city);
		param.put("page", page);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					if (response != null) {
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							// A response that is not a success goes to onError with its result.
							listener.onError(response.getResult());
						}
					} else {
						// A null response is reported through onComplete.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "Store/lists");
	}

}
