// Stand-in for Alipay's com.alipay.sdk.app.PayTask (not served): no payment happens; payV2 answers "user cancelled" unless a test set another result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus later payV2 calls answer ("9000" paid, "6001" cancelled...).
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Answers the set result; a paid order ("9000") is first notified to the order's notify_url,
     * as Alipay's server notifies the merchant.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        // Here the notice is posted from the device before payV2 returns; Alipay's server sends it
        // on its own.
        if ("9000".equals(status)) {
            notifyMerchant(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }

    private static void notifyMerchant(String orderInfo) {
        try {
            Map<String, String> fields = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            JSONObject biz = new JSONObject(fields.get("biz_content"));
            String body = "trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(biz.optString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.optString("total_amount"), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // no notice reaches the merchant: the order stays unpaid there
        }
    }
}
