// Stand-in for AMap location's AMapLocationListener (com.amap.api.location; the served jar's location service never
// calls back off a device): what AMapLocationClient hands each fix or failure to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
