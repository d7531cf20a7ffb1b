package com.android.maintain;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.tendcloud.tenddata.TCAgent;

import org.xutils.x;

/**
 * Sets up xUtils and the SDKs the screens rely on, and locates the device for the screens that ask.
 */
public class MyApplication extends Application {
    private AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        TCAgent.init(this, "TALKING_DATA_APP_ID", "default");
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
                if (location != null && location.getErrorCode() == 0) {
                    callback.onLocationReceived(location);
                } else {
                    callback.onLocationFailed();
                }
                stopLocation();
            }
        });
        locationClient.startLocation();
    }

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
