// Stand-in for AMap location's AMapLocation (com.amap.api.location; the served jar's location service never calls
// back off a device): a device fix with the city and district Android's Geocoder gives for it, or, with a non-zero
// error code and its text, the report that no fix was had. The codes and location types are this stand-in's own.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private final int errorCode;
    private final String errorInfo;
    String city = "";
    String district = "";

    AMapLocation(Location fix) {
        super(fix);
        errorCode = LOCATION_SUCCESS;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** Android's Geocoder has no city (area) code, so it is always empty here. */
    public String getCityCode() {
        return "";
    }
}
