// Stand-in for AMap's location SDK: a fix with its city, or an error code where there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No fix from any provider. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private String city = "";
    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }
}
