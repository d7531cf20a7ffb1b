package com.android.maintain.model.api;

import android.text.TextUtils;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

/**
 * Asks "Goods/get_goods_spec" for the spec details of one goods item.
 */
public class GoodsSpecApiImpl implements GoodsSpecApi {
	public GoodsSpecApiImpl() {

	}

	@Override
	public void loadGoodsSpec(String goodsId, String specId, String type,
			final RequestListener listener) {
		TreeMap<String, String> param = new TreeMap<String, String>();
		param.put("id", goodsId);
		param.put("spec_id", specId);
		// An empty or null type leaves "type" out of the request instead of sending it blank.
		if (!TextUtils.isEmpty(type)) {
			param.put("type", type);
		}
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				if (listener != null) {
					if (response != null) {
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							// A response that arrives but is not a success goes to onError with
							// its result.
							listener.onError(response.getResult());
						}
					} else {
						// No response at all is reported through onComplete.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "Goods/get_goods_spec");
	}

}
