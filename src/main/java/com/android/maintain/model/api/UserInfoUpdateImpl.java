/*
 * Updates profile data through User/user_information. It always sends the stored uid and adds each
 * other field only when that field is non-empty. For example, a call with only name set to "abc"
 * and every other argument null or empty sends just uid and name. The response reaches the
 * listener through the anonymous callback.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

public class UserInfoUpdateImpl implements UserInfoUpdate {
    @Override
    public void updateUserInfo(Context context, String avatarId, String method, String name, String sex,
                               String age, String realName, String phone, String drivingCode,
                               final RequestListener listener) {
        TreeMap<String, String> params = new TreeMap<>();
        String uid = PreferenceHelper.getInstance().getUid(context);
        params.put("uid", uid);
        // Each optional field is skipped when TextUtils.isEmpty is true, so null and "" behave the
        // same, and a blank field can never be sent to clear a value.
        if (!TextUtils.isEmpty(method)) {
            params.put("method", method);
        }

        if (!TextUtils.isEmpty(avatarId)) {
            // The avatarId argument is sent under the key "avatar".
            params.put("avatar", avatarId);
        }

        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(age)) {
            params.put("age", age);
        }
        if (!TextUtils.isEmpty(realName)) {
            // Argument names and keys differ: realName is sent as realname, and drivingCode below
            // as driving_code.
            params.put("realname", realName);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(drivingCode)) {
            params.put("driving_code", drivingCode);
        }
        // A missing response goes to onComplete, a failed one to onError, and a null listener gets
        // nothing.
        ApiRequest apiRequest = new ApiRequest(new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener != null) {
                    if (response != null) {
                        if (response.isSuccess()) {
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
        // Whichever fields were added, the TreeMap holds them in sorted key order, with uid last.
        apiRequest.requestJson(params, "User/user_information");
    }
}
