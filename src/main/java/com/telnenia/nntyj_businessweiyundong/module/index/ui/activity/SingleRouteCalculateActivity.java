/*
 * Marks the venue, and the user's position when known, on an AMap MapView, joins them with a
 * straight line and shows the straight-line distance with a time estimate. innt reads start_la,
 * start_lo, end_la and end_lo from the intent; onCreate then starts the map and calls showRoute.
 * Subclasses change only getWayName and getSpeedKmh, which feed the title, the text and the time.
 * The map view is told of every lifecycle step the activity receives.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车去场馆：在地图上标出当前位置（start_la/start_lo）和场馆（end_la/end_lo），连线并给出直线距离和
 * 按出行方式估算的用时。逐路口的导航需要高德导航引擎，这里不做。
 * RideRouteCalculateActivity、WalkRouteCalculateActivity 只换出行方式。
 */
public class SingleRouteCalculateActivity extends BaseActivity_bate {

    TitleBarBate titleBar;
    MapView mapView;
    TextView routeInfo;
    /**
     * All four default to 0 when the intent lacks them; showRoute reads a start of exactly 0,0 as
     * "no current location".
     */
    double start_la, start_lo, end_la, end_lo;

    /**
     * 出行方式名称。
     */
    protected String getWayName() {
        // Overridden by the ride and walk screens; used in the title and in both result texts.
        return "驾车";
    }

    /**
     * 估算用时的平均速度，公里/小时。
     */
    protected double getSpeedKmh() {
        // Minutes are km divided by this speed times 60, so a subclass changes the estimate only
        // by changing this value.
        return 30;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_calculate;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        mapView = (MapView) findViewById(R.id.mapView);
        routeInfo = (TextView) findViewById(R.id.routeInfo);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle(getWayName() + "路线");
    }

    @Override
    protected void innt() {
        start_la = getIntent().getDoubleExtra("start_la", 0);
        start_lo = getIntent().getDoubleExtra("start_lo", 0);
        end_la = getIntent().getDoubleExtra("end_la", 0);
        end_lo = getIntent().getDoubleExtra("end_lo", 0);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets onCreate before showRoute asks it for its map.
        mapView.onCreate(savedInstanceState);
        showRoute();
    }

    /**
     * 画出起点、终点和连线，并显示距离与估算用时。没有当前位置（0,0）时只标出场馆。
     */
    private void showRoute() {
        AMap aMap = mapView.getMap();
        LatLng end = new LatLng(end_la, end_lo);
        aMap.addMarker(marker(end, "终点"));
        // Only an exact 0,0 start counts as missing; the venue alone is marked at zoom 15 and the
        // method returns before any distance is worked out.
        if (start_la == 0 && start_lo == 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 15));
            routeInfo.setText("未获取到当前位置，无法规划" + getWayName() + "路线");
            return;
        }
        LatLng start = new LatLng(start_la, start_lo);
        aMap.addMarker(marker(start, "起点"));
        List<LatLng> line = new ArrayList<>();
        line.add(start);
        line.add(end);
        aMap.addPolyline(new PolylineOptions().addAll(line).width(10).color(getResources().getColor(R.color.themeColor)));
        // The camera centres on the plain average of the two points at zoom 13.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start_la + end_la) / 2, (start_lo + end_lo) / 2), 13));

        float[] meters = new float[1];
        // distanceBetween writes the distance in metres into meters[0].
        Location.distanceBetween(start_la, start_lo, end_la, end_lo, meters);
        double km = meters[0] / 1000.0;
        // At 30 km/h, 6 km gives 6 / 30 * 60 = 12 minutes; at 5 km/h, 0.02 km gives 0.24, which
        // rounds to 0 and is raised to the floor of 1 minute.
        long minutes = Math.max(1, Math.round(km / getSpeedKmh() * 60));
        // Distance shows two decimals, for example "驾车  直线距离 6.00 公里，预计 12 分钟".
        routeInfo.setText(String.format("%s  直线距离 %.2f 公里，预计 %d 分钟", getWayName(), km, minutes));
    }

    private MarkerOptions marker(LatLng position, String title) {
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title(title);
        return options;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs every lifecycle call forwarded; each override here calls super and
        // then the matching map method.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
