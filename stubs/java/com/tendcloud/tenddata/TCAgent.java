// Stand-in for TalkingData's analytics SDK (TCAgent): records page starts and ends in the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    /**
     * Only logs here; TalkingData's SDK reports these calls to its service.
     */
    public static void init(Context context, String appId, String channel) {
        Log.i("TCAgent", "init " + appId + " " + channel);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i("TCAgent", "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i("TCAgent", "page end " + pageName);
    }
}
