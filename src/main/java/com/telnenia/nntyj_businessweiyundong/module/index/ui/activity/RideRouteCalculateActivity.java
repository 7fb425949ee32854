/*
 * Reuses the route screen with the name 骑行 and 12 km/h, so a 6 km straight line shows 30 minutes.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

/**
 * 骑行去场馆：与 SingleRouteCalculateActivity 相同，按骑行速度估算用时。
 */
public class RideRouteCalculateActivity extends SingleRouteCalculateActivity {

    @Override
    protected String getWayName() {
        return "骑行";
    }

    @Override
    protected double getSpeedKmh() {
        return 12;
    }
}
