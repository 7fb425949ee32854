// Stand-in for MPAndroidChart 3.0's YAxis (com.github.mikephil.charting, not served): a value axis on the left or
// the right, which may start at zero and draw a zero line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean startAtZero;
    private boolean drawZeroLine;

    public void setStartAtZero(boolean startAtZero) {
        // This stub only stores the flag, while MPAndroidChart sets the axis minimum to zero or
        // resets it.
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }
}
