// Stand-in for MPAndroidChart 3.0's ILineDataSet (com.github.mikephil.charting, not served): what the line chart
// draws of one data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    String getLabel();

    int getColor();

    float getLineWidth();

    int getCircleColor();

    int getCircleColorHole();

    float getCircleRadius();

    boolean isDrawFilled();

    Drawable getFillDrawable();

    float getValueTextSize();

    IValueFormatter getValueFormatter();
}
