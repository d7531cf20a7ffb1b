/*
 * Runs the two-step WeChat OAuth login, from an authorization code to the user's profile.
 * requestAccessToken trades the code for an openid and an access token, then fetchUserInfo asks
 * for the nickname, avatar URL and union id and passes them to the callback. An empty response or
 * a missing JSON key at either step ends the flow with onFailure, and a null callback drops the
 * result without notice.
 */
package com.android.maintain.util;

import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatAuthHelper {
    /**
     * May be null; every callback call below checks for that first.
     */
    private LoginCallback callback;
    public interface LoginCallback {
        void onSuccess(String name, String headUrl, String unionId);
        void onFailure();
    }

    public WeChatAuthHelper(LoginCallback callback) {
        this.callback = callback;
    }

    public void requestAccessToken(String code) {
        // 微信官方提供的固定的url  参数有四个  appid secret code grant_type

        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        ApiRequest apiRequest = new ApiRequest(null);
        apiRequest.requestString(params, ApiRequest.host("https://api.weixin.qq.com/") + "sns/oauth2/access_token", new ApiRequest.StringCallback() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when the key is absent, so an error body
                        // without openid or access_token goes to the catch and reports failure.
                        String openid = jsonObject.getString("openid");
                        String token = jsonObject.getString("access_token");
                        // Success is reported only after the second request completes; this first
                        // step never calls onSuccess.
                        fetchUserInfo(openid, token);
                    } catch (JSONException e) {
                        e.getMessage();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }
        });
    }

    private void fetchUserInfo(String openid, String token) {
        //使用获取的access_token和openid获取用户的个人信息
        TreeMap<String, String> params = new TreeMap<>();
        params.put("openid", openid);
        params.put("access_token", token);

        ApiRequest apiRequest = new ApiRequest(null);
        // Sends the openid and token from the first step to the user info endpoint.
        apiRequest.requestString(params, ApiRequest.host("https://api.weixin.qq.com/") + "sns/userinfo", new ApiRequest.StringCallback() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String name = jsonObject.getString("nickname");
                        String headUrl = jsonObject.getString("headimgurl");
                        // All three fields are required: a profile without unionid fails the whole
                        // login even when nickname and avatar are present.
                        String unionId = jsonObject.getString("unionid");
                        if (callback != null) {
                            callback.onSuccess(name, headUrl, unionId);
                        }
                    } catch (JSONException e) {
                        e.getMessage();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }
        });
    }
}
