// Stand-in for MPAndroidChart 3.0's ViewPortHandler (com.github.mikephil.charting, not served): the area of the
// chart the data is drawn in, in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    /**
     * Always an empty rectangle in this stub, while MPAndroidChart sets it to the chart's content
     * area.
     */
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
