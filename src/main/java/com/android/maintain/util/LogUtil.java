/*
 * Writes debug and error messages under one shared tag through android.util.Log, silently dropping
 * null messages.
 */
package com.android.maintain.util;

import android.util.Log;

public class LogUtil {

    public static void logDebug(String logText) {
        if (logText != null) {
            Log.d("android_exchange", logText);
        }
    }

    public static void logError(String errMsg) {
        if (errMsg != null) {
            Log.e("android_exchange", errMsg);
        }
    }

}
