package com.android.maintain;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.tendcloud.tenddata.TCAgent;

import cn.jpush.android.api.JPushInterface;

import org.xutils.x;

/**
 * Sets up xUtils and the SDKs the screens rely on, and locates the device for the screens that ask.
 */
public class MyApplication extends Application {
    private AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils is set up before the other SDKs, so anything that runs after it can use xUtils.
        x.Ext.init(this);
        TCAgent.init(this, "TALKING_DATA_APP_ID", "default");
        JPushInterface.init(this);
        CyanSdk.register(this, "CYAN_APP_ID", "CYAN_APP_KEY", "CYAN_REDIRECT_URL", new Config());
    }

    /**
     * Locates once; the callback gets the fix, or onLocationFailed when there is none. A newer request replaces
     * the callback of one still running.
     */
    public void requestLocation(final LocationCallback callback) {
        stopLocation();
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only error code 0 counts as a fix. A null location or any other code goes to
                // onLocationFailed.
                if (location != null && location.getErrorCode() == 0) {
                    callback.onLocationReceived(location);
                } else {
                    callback.onLocationFailed();
                }
                // Stopping after the first callback makes each request a single fix. This runs
                // after the callback returns, so it also stops any client the callback itself
                // started.
                stopLocation();
            }
        });
        locationClient.startLocation();
    }

    /**
     * Does nothing when no client is held. Otherwise it stops the client, destroys it and clears
     * the field, so the next request builds a new one.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public interface LocationCallback {
        void onLocationReceived(AMapLocation aMapLocation);

        void onLocationFailed();
    }
}
