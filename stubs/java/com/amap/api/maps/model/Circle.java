// Stand-in for AMap 3D map's Circle (com.amap.api.maps.model, not served): a circle shown on the map, fixed at the
// options' values when it was added.
package com.amap.api.maps.model;

public final class Circle {
    public final LatLng center;
    public final double radius;
    public final int strokeColor;
    public final int fillColor;
    public final float strokeWidth;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
    }
}
