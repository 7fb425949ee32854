// Stand-in for AMap 3D map's BitmapDescriptor (com.amap.api.maps.model, not served): an icon for a marker or the
// my-location dot, either a bitmap or a drawable resource that the map view decodes with its own resources.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon's bitmap, decoded from the resource through res when it was given as one. */
    public Bitmap getBitmap(android.content.res.Resources res) {
        // AMap's getBitmap takes no argument; this one needs res to decode an icon given as a
        // resource.
        if (bitmap != null || resId == 0) return bitmap;
        return android.graphics.BitmapFactory.decodeResource(res, resId);
    }
}
