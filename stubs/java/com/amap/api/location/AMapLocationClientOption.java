// Stand-in for AMap location's AMapLocationClientOption (com.amap.api.location; the served jar's location service
// never calls back off a device): the settings of an AMapLocationClient. The app sets only the mode.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network both: what AMapLocationClient always asks the device for. */
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
        // Hight_Accuracy, the one mode the app sets, is the client's only way of locating.
    }
}
