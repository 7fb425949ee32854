// Stand-in for MPAndroidChart 3.0's XAxis (com.github.mikephil.charting, not served): the x axis, above or below
// the data, its labels kept inside the chart when asked.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * This stub has only TOP and BOTTOM, while MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }

    public boolean isAvoidFirstLastClipping() {
        return avoidFirstLastClipping;
    }
}
