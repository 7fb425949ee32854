// Stand-in for MPAndroidChart 3.0's ComponentBase (com.github.mikephil.charting, not served): what the chart's
// parts share: shown or not, and their text colour and size (dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.DKGRAY;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float textSize) {
        // Stores the size as given, in dp and unclamped. MPAndroidChart clamps it to 6–24 and
        // keeps it in pixels.
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
