// Stand-in for AMap 3D map's AMap controller (com.amap.api.maps; the 3D map SDK is not served and renders through a
// native GL library): keeps the overlays, camera and listeners that MapView draws and reports. Its my-location layer
// is a device stand-in: it takes fixes from the phone's LocationManager (GPS and network providers) while the view
// is resumed and hands them to OnMyLocationChangeListener with AMap's extras (errorCode, errorInfo, locationType).
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    private static final String TAG = "AMap";

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng cameraTarget = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    Location myLocation;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private int mapType = 1;
    private boolean trafficEnabled;
    private boolean indoorMap;
    private OnMyLocationChangeListener myLocationChangeListener;
    OnMapClickListener mapClickListener;
    OnInfoWindowClickListener infoWindowClickListener;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        zoom = Math.max(3, Math.min(20, update.zoom));
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Removes every marker, circle and line; the my-location dot stays. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        view.clearInfoWindow();
        view.invalidate();
    }

    /**
     * Gives every added marker, whether in view or not, whereas AMap gives only the markers on the
     * screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * These three only keep their value: the view draws no other map type, no traffic and no
     * indoor map, as AMap's map would.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void showIndoorMap(boolean enabled) {
        indoorMap = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationEnabled == enabled) return;
        myLocationEnabled = enabled;
        if (enabled && resumed) {
            startLocationLayer();
        } else if (!enabled) {
            stopLocationLayer();
            myLocation = null;
            view.invalidate();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    void onResume() {
        resumed = true;
        if (myLocationEnabled) startLocationLayer();
    }

    void onPause() {
        resumed = false;
        stopLocationLayer();
    }

    private LocationManager locationManager() {
        return (LocationManager) view.getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private void startLocationLayer() {
        LocationManager manager = locationManager();
        if (manager == null) return;
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) continue;
                manager.requestLocationUpdates(provider, 2000, 0, deviceListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no location from " + provider + ": " + e.getMessage());
            }
        }
        if (last != null) deliverFix(last);
    }

    private void stopLocationLayer() {
        LocationManager manager = locationManager();
        if (manager != null) manager.removeUpdates(deviceListener);
    }

    private void deliverFix(Location location) {
        Location fix = new Location(location);
        Bundle extras = new Bundle();
        extras.putInt("errorCode", AMapLocation.LOCATION_SUCCESS);
        extras.putString("errorInfo", "success");
        extras.putInt("locationType", LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        fix.setExtras(extras);
        myLocation = fix;
        view.invalidate();
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(fix);
    }
}
