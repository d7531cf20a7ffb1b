/*
 * Deletes one address by sending the uid read from PreferenceHelper and the address id to
 * User/user_address_del. The anonymous callback turns the response into one listener call: success
 * shows a toast and then calls onSuccess, a failed response passes getResult() to onError, and a
 * null response calls onComplete. Nothing is reported when the listener is null, and no state is
 * kept between calls.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.ToastUtil;

import java.util.TreeMap;

public class AddressDeleteImpl implements AddressDelete {
    @Override
    public void deleteAddress(final Context context, String addressId, final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        String uid = PreferenceHelper.getInstance().getUid(context);
        params.put("uid", uid);
        params.put("id", addressId);
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback(){

            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            // The toast is shown only inside the listener check and before
                            // onSuccess, so a null listener also suppresses it.
                            ToastUtil.show(context, "删除成功");
                            listener.onSuccess(response);
                        } else {
                            listener.onError(response.getResult());
                        }
                    } else {
                        listener.onComplete();
                    }
                }
            }
        });
        apiRequest.requestJson(params, "User/user_address_del");
    }
}
