package com.android.maintain.model.entity;

import java.util.Map;

/**
 * The result of an Alipay payment, read from the map PayTask.payV2 returns
 * ("resultStatus" "9000" is paid).
 */
public class PayResult {
    private String resultStatus;

    /**
     * A null map leaves resultStatus null, and so does a map without the key, so compare as
     * "9000".equals(getResultStatus()).
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
