// Stand-in for AMap 3D map's MapView (com.amap.api.maps; the real one renders tiles through a native GL library, not
// available here): a plain view that takes its host's lifecycle calls and draws the AMap's circles, lines, markers
// and my-location dot over a blank background in a Web Mercator projection around the camera. A tap on a marker
// shows its title (the info window); a tap on a shown title reports OnInfoWindowClickListener; any other tap reports
// OnMapClickListener with the position under the finger.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends View {
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker shownInfoWindow;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("map.zoom")) {
            map.cameraTarget = new LatLng(savedInstanceState.getDouble("map.lat"), savedInstanceState.getDouble("map.lng"));
            map.zoom = savedInstanceState.getFloat("map.zoom");
        }
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("map.lat", map.cameraTarget.latitude);
        outState.putDouble("map.lng", map.cameraTarget.longitude);
        outState.putFloat("map.zoom", map.zoom);
    }

    public void onDestroy() {
        map.onPause();
        map.clear();
    }

    void clearInfoWindow() {
        shownInfoWindow = null;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
    }

    private static double worldX(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    private static double worldY(double lat, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    /** Screen position of a point under the current camera. */
    PointF toScreen(LatLng point) {
        double world = worldSize();
        float x = (float) (worldX(point.longitude, world) - worldX(map.cameraTarget.longitude, world) + getWidth() / 2.0);
        float y = (float) (worldY(point.latitude, world) - worldY(map.cameraTarget.latitude, world) + getHeight() / 2.0);
        return new PointF(x, y);
    }

    /** Position under a screen point under the current camera. */
    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double wx = worldX(map.cameraTarget.longitude, world) + x - getWidth() / 2.0;
        double wy = worldY(map.cameraTarget.latitude, world) + y - getHeight() / 2.0;
        double lng = wx / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        return new LatLng(lat, lng);
    }

    private float metersToPixels(double meters, double latitude) {
        return (float) (meters / (Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : map.circles) {
            if (circle.center == null) continue;
            PointF c = toScreen(circle.center);
            float r = metersToPixels(circle.radius, circle.center.latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(c.x, c.y, r, paint);
            if (circle.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.strokeWidth);
                paint.setColor(circle.strokeColor);
                canvas.drawCircle(c.x, c.y, r, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                PointF p = toScreen(line.getPoints().get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setStrokeWidth(line.width);
            paint.setColor(line.color);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float dot = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) continue;
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(p.x, p.y - dot, dot, paint);
            }
        }
        if (map.myLocation != null) {
            PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            Bitmap icon = map.myLocationStyle.getMyLocationIcon() == null ? null
                    : map.myLocationStyle.getMyLocationIcon().getBitmap(getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(p.x, p.y, dot, paint);
            }
        }
        if (shownInfoWindow != null && shownInfoWindow.getTitle() != null) {
            PointF p = toScreen(shownInfoWindow.getPosition());
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            float w = paint.measureText(shownInfoWindow.getTitle()) + 2 * dot;
            paint.setColor(Color.WHITE);
            canvas.drawRect(p.x - w / 2, p.y - 7 * dot, p.x + w / 2, p.y - 3 * dot, paint);
            paint.setColor(Color.rgb(0x21, 0x21, 0x21));
            canvas.drawText(shownInfoWindow.getTitle(), p.x - w / 2 + dot, p.y - 4.5f * dot, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags and pinches neither pan nor zoom here, as they do on AMap's map view; only the
        // lift of the finger counts, as a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        float reach = 24 * getResources().getDisplayMetrics().density;
        if (shownInfoWindow != null) {
            PointF p = toScreen(shownInfoWindow.getPosition());
            if (Math.abs(x - p.x) < 3 * reach && y > p.y - 3 * reach && y < p.y - reach / 2) {
                if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(shownInfoWindow);
                return true;
            }
        }
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getPosition() == null) continue;
            PointF p = toScreen(marker.getPosition());
            if (Math.abs(x - p.x) < reach && y > p.y - 2 * reach && y < p.y + reach / 2) {
                shownInfoWindow = marker;
                invalidate();
                return true;
            }
        }
        shownInfoWindow = null;
        invalidate();
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(fromScreen(x, y));
        return true;
    }
}
