package com.android.maintain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.maintain.base.BaseActivity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.ActivityStack;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's custom message: kept as the pending message ("jpush_msg") and shown as the message dot on the
 * screen that is showing.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only custom messages are handled here; other JPush actions are ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Each message overwrites the stored one, so only the latest is kept.
            PreferenceHelper.getInstance().putString(context, "jpush_msg", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            Activity activity = ActivityStack.getTopActivity();
            // Other screens show no dot; the message still waits in preferences.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showUnreadMessage();
            }
        }
    }
}
