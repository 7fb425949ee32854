// Stand-in for AMap 3D map's LocationSource (com.amap.api.maps, not served): a provider of positions for the map's
// my-location layer, which hands it a listener to report each fix to.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
