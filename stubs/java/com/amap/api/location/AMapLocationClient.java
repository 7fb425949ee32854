// Stand-in for AMap location's AMapLocationClient (com.amap.api.location; the served jar's location service needs a
// device and never calls back off one): a device stand-in fed by the phone's LocationManager (GPS and network
// providers). Once started it hands its listener the freshest fix the providers know, then each new one (every 2 s at
// most), with the city and district that Android's Geocoder gives for it where it has them. When no provider has a
// fix 2 s after the start it hands over a non-zero error code and its text instead. Callbacks come on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    private static final long INTERVAL_MS = 2000;
    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;
    private String failure;
    private final LocationListener deviceListener = this::deliver;
    private final Runnable noFix = () -> report(new AMapLocation(ERROR_NO_FIX, failure));

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // Its one setting, the mode, is always Hight_Accuracy in the app: GPS and network both, as startLocation asks.
    }

    public void startLocation() {
        stopLocation();
        started = true;
        failure = "定位服务未开启";
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) continue;
                manager.requestLocationUpdates(provider, INTERVAL_MS, 0, deviceListener, Looper.getMainLooper());
                failure = "尚未获得定位";
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException e) {
                failure = "缺少定位权限";
            }
        }
        if (last != null) {
            deliver(last);
        } else {
            handler.postDelayed(noFix, INTERVAL_MS);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(deviceListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Reports the fix, with its place from Geocoder (asked on the main thread), on a later turn of the main thread. */
    private void deliver(Location fix) {
        handler.removeCallbacks(noFix);
        AMapLocation location = new AMapLocation(fix);
        placeOf(location);
        handler.post(() -> report(location));
    }

    private void placeOf(AMapLocation location) {
        if (!Geocoder.isPresent()) return;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) return;
            if (found.get(0).getLocality() != null) location.city = found.get(0).getLocality();
            if (found.get(0).getSubLocality() != null) location.district = found.get(0).getSubLocality();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "no place for the fix: " + e.getMessage());
        }
    }

    private void report(AMapLocation location) {
        if (started && listener != null) listener.onLocationChanged(location);
    }
}
