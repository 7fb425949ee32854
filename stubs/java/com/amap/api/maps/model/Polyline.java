// Stand-in for AMap 3D map's Polyline (com.amap.api.maps.model, not served): a line shown on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    /**
     * Width and colour are public fields in this stub. AMap's Polyline gives them through getWidth
     * and getColor.
     */
    public final float width;
    public final int color;

    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
