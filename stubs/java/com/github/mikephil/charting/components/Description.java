// Stand-in for MPAndroidChart 3.0's Description (com.github.mikephil.charting, not served): a text in the chart's
// bottom right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty in this stub, unlike MPAndroidChart, whose default text is "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
