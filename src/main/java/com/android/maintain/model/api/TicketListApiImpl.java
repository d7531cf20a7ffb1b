/*
 * Loads one page of tickets of a given type for the user id kept by PreferenceHelper. It posts
 * uid, page and type to Ticket/index and routes the reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class TicketListApiImpl implements TicketListApi{

    @Override
    public void loadTickets(Context context, String type, String page, final RequestListener listener) {
        // The uid is read from preferences on every call, so a change of stored id takes effect on
        // the next request. A null uid is still sent.
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid",uid);
        // page and type are put unchecked. The TreeMap keeps keys sorted, so the insertion order
        // here does not change the parameter order.
        params.put("page",page);
        params.put("type",type);

        // Same routing as the other APIs: null response gives onComplete, a failed response gives
        // onError, success gives onSuccess.
        ApiRequest.ResponseCallback callback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null){
                    if (response != null){
                        if (response.isSuccess()){
                            listener.onSuccess(response);
                        }else {
                            listener.onError(response.getResult());
                        }
                    }else {
                        listener.onComplete();
                    }
                }
            }
        };
        ApiRequest request = new ApiRequest(callback);
        request.requestJson(params,"Ticket/index");
    }
}
