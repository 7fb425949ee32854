/*
 * Walking variant of the route screen: it overrides only the mode-name and speed hooks and
 * inherits everything else from SingleRouteCalculateActivity.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

/**
 * 步行去场馆：与 SingleRouteCalculateActivity 相同，按步行速度估算用时。
 */
public class WalkRouteCalculateActivity extends SingleRouteCalculateActivity {

    @Override
    protected String getWayName() {
        return "步行";
    }

    @Override
    protected double getSpeedKmh() {
        return 5;
    }
}
