// Stand-in for AMap 3D map's UiSettings (com.amap.api.maps, not served): the map's control switches. The plain map
// view of this stand-in draws no controls, so they are only kept.
package com.amap.api.maps;

public final class UiSettings {
    private int logoPosition;
    private boolean compassEnabled;
    private boolean scaleControlsEnabled;
    private boolean rotateGesturesEnabled = true;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
