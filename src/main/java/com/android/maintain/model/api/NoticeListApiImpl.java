/*
 * Loads one page of notices for the user whose id PreferenceHelper returns for the given Context.
 * It posts uid and page to Notice/lists and routes the reply to the listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;

import java.util.TreeMap;

public class NoticeListApiImpl implements NoticeListApi{

    @Override
    public void loadNoticeList(Context context, String page, final RequestListener listener) {
        // The Context is used only to read the stored uid. If that yields null, the request still
        // goes out with a null uid value.
        String uid = PreferenceHelper.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid",uid);
        // page is put unchecked, so the caller alone decides which page value is sent, including
        // the first one.
        params.put("page",page);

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
        request.requestJson(params,"Notice/lists");
    }

}
