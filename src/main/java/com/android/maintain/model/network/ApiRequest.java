/*
 * Sends the app's API calls through xUtils and returns results through callbacks. requestJson
 * POSTs to the shop API: it logs the parameters, adds the stored user token when a "uid" is
 * present, adds an MD5 api_token derived from the path, turns the whole map into JSON,
 * Base64-encodes it and sends it as the single "content" form field; the reply is wrapped in an
 * ApiResponse. requestString GETs a full URL with the map as query parameters and returns the raw
 * text. Both keep the latest request handle in cancelable, and on error both pass null to their
 * callback and show a network-error toast.
 */
package com.android.maintain.model.network;

import android.util.Base64;
import android.widget.Toast;

import com.android.maintain.R;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.DigestUtil;
import com.android.maintain.util.LogUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApiRequest {
    /**
     * Receives every requestJson result; when null, replies are only logged.
     */
    private ResponseCallback callback;
    /**
     * Handle of the most recent request from either method; each new call overwrites it.
     */
    private Callback.Cancelable cancelable;

    public ApiRequest(ResponseCallback callback) {
        this.callback = callback;

    }



    /**
     * The caller's map is changed in place: user_token (when uid is present) and api_token are
     * added to it before sending.
     */
    public void requestJson(TreeMap<String, String> params, String url) {
        StringBuilder builder = new StringBuilder();
        // Builds a query-style string only for the debug log; for {a=1, b=2} it yields "&a=1&b=2",
        // in key order because params is a TreeMap.
        for (Map.Entry entry : params.entrySet()) {
            if (entry != null) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                builder.append("&" + key + "=" + value);
            }
        }

        LogUtil.logDebug(url + "——》" + builder.toString());

        // The token is added only for calls that carry a uid; containsKey already implies the map
        // is non-empty, so the uid test alone decides.
        if (!params.isEmpty() && params.containsKey("uid")) {
            params.put("user_token", PreferenceHelper.getInstance().getToken(x.app()));
        }
        // The base host can be replaced at run time through host().
        RequestParams requestParams = new RequestParams(host("https://www.shop.example/") + "Api/" + url);
        // Slashes in the path become '+', so "user/info" gives "user+info", which is then hashed
        // together with a fixed suffix into api_token.
        String tokenPath=url.replace("/", "+");
        params.put("api_token", DigestUtil.md5(tokenPath+"+API_SECRET_PLACEHOLDER"));
        try{
            // JSONObject(Map) turns each entry into a string-valued field, so every value,
            // including the two tokens, reaches the server as a JSON string.
            JSONObject json = new JSONObject(params);
                String jsonStr = json.toString();
            // The final getBytes() uses the platform default charset, which is UTF-8 on Android,
            // so the Base64 text below encodes the JSON as UTF-8.
            byte[] utf8Bytes = new String(jsonStr.getBytes("utf-8"), "utf-8").getBytes();
            // NO_WRAP keeps the encoded content on one line with no line breaks inserted.
            String base64Content = Base64.encodeToString(utf8Bytes,Base64.NO_WRAP);
                requestParams.addParameter("content", base64Content);

        }catch (Exception e){
        }
        requestParams.setConnectTimeout(30000);
        // A reply body that is not JSON still produces an ApiResponse, whose getters then return
        // empty values.
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.logDebug(result);
                if (callback != null) {
                    ApiResponse response = new ApiResponse(result);

                    callback.onResponse(response);


                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The callback gets null on failure, so ResponseCallback implementations must
                // check for it before reading the response.
                LogUtil.logError(throwable.getMessage());
                if (callback != null) {
                    callback.onResponse(null);
                }
                Toast.makeText(x.app(), R.string.net_work_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.logError(cex.getMessage());

            }

            @Override
            public void onFinished() {

            }
        });



    }

    /**
     * Unlike requestJson, uses the given full URL as it is, with no host substitution, tokens or
     * encoding; params become plain query parameters.
     */
    public void requestString(TreeMap<String, String> params, String url, StringCallback stringCallback) {

        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry != null) {
                requestParams.addParameter(entry.getKey(), entry.getValue());
            }
        }
        requestParams.setConnectTimeout(30 * 1000);
        // Retries are turned off, so a failed GET is reported once through onError.
        requestParams.setMaxRetryCount(0);
        cancelable = x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.logDebug(result);
                if (stringCallback != null) {
                    stringCallback.onResult(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // null signals failure, the same convention as requestJson.
                if (stringCallback != null) {
                    stringCallback.onResult(null);
                }
                Toast.makeText(x.app(), R.string.net_work_error, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The one setting for every address the app calls: the system property "maintain.host", when set,
     * stands in for the given host (shop server, WeChat sign-in, Qiniu upload).
     */
    public static String host(String givenHost) {
        return System.getProperty("maintain.host", givenHost);
    }

    /**
     * Receives the parsed reply, or null after a transport error.
     */
    public interface ResponseCallback {
        void onResponse(ApiResponse response);
    }

    /**
     * Receives the raw body text, or null after a transport error.
     */
    public interface StringCallback {
        void onResult(String result);
    }
}
