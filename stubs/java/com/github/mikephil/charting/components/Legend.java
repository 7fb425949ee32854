// Stand-in for MPAndroidChart 3.0's Legend (com.github.mikephil.charting, not served): the colour and label of
// each data set, under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
