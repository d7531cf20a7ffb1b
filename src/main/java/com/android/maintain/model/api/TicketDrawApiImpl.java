package com.android.maintain.model.api;

import android.content.Context;

import java.util.TreeMap;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

/**
 * Draws a ticket for the uid kept in preferences from "Public/ticket".
 */
public class TicketDrawApiImpl implements TicketDrawApi {
	
	public TicketDrawApiImpl() {

	}
	
	@Override
	public void drawTicket(Context context, final RequestListener listener) {
		// TreeMap keeps the parameters sorted by key.
		TreeMap<String, String> param = new TreeMap<String, String>();
		String uid = PreferenceHelper.getInstance().getUid(context);
		// The uid is put even if preferences hold none.
		param.put("uid", uid);
		new ApiRequest(new ApiRequest.ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				// With a null listener the response is dropped without notice.
				if (listener != null) {
					if (response != null) {
						// Unlike DefaultCarQueryImpl, code "201" is not taken as success here; it
						// goes to onError.
						if (response.isSuccess()) {
							listener.onSuccess(response);
						} else {
							// A response that is not a success goes to onError with its result.
							listener.onError(response.getResult());
						}
					} else {
						// A missing response is reported through onComplete.
						listener.onComplete();
					}
				}

			}
		}).requestJson(param, "Public/ticket");
	}

}
