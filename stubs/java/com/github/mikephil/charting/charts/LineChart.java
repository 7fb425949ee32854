// Stand-in for MPAndroidChart 3.0's LineChart (com.github.mikephil.charting, not served): draws its line data sets
// (lines, points, fill, values) over a value axis and an x axis with formatted labels, plus legend and description.
// It takes no gestures, so the touch, drag and zoom settings are taken and left unused.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    /**
     * Defaults to one formatter for every label and value that has no formatter of its own. In
     * MPAndroidChart, the axes and data sets fall back to formatters that set their decimal places
     * from the data.
     */
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.##");

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    // value range shown, worked out in onDraw
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This body is empty, as are the other touch, drag, zoom and deceleration setters that follow,
     * so a chart in this stub never pans, zooms or flings. In MPAndroidChart these setters switch
     * those gestures on and off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            text(canvas, noDataText, getWidth() / 2f, getHeight() / 2f, noDataTextColor, 12, Paint.Align.CENTER);
            return;
        }
        workOutRange();
        RectF content = layoutContent();
        if (drawGridBackground) {
            fill(canvas, content, 0xFFF0F0F0);
        }
        drawValueAxis(canvas, axisLeft, content, true);
        // The right axis is labelled with the range worked out from the data and the left axis's
        // start-at-zero flag. In MPAndroidChart, each axis gets its own range, from the data sets
        // that depend on it and from its own settings.
        drawValueAxis(canvas, axisRight, content, false);
        drawXAxis(canvas, content);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), i);
        }
        if (drawBorders) {
            line(canvas, content.left, content.top, content.right, content.top, Color.GRAY, null);
            line(canvas, content.left, content.bottom, content.right, content.bottom, Color.GRAY, null);
            line(canvas, content.left, content.top, content.left, content.bottom, Color.GRAY, null);
            line(canvas, content.right, content.top, content.right, content.bottom, Color.GRAY, null);
        }
        drawLegendAndDescription(canvas);
    }

    /**
     * The x range of the points; the y range widened to about five round steps (from zero when asked).
     */
    private void workOutRange() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        yMin = data.getYMin();
        yMax = data.getYMax();
        if (axisLeft.isStartAtZero()) {
            yMin = Math.min(0, yMin);
            yMax = Math.max(0, yMax);
        }
        if (yMax == yMin) {
            yMax = yMin + 1;
        }
        float step = yStep();
        yMin = (float) Math.floor(yMin / step) * step;
        yMax = (float) Math.ceil(yMax / step) * step;
    }

    private float yStep() {
        double raw = (yMax - yMin) / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double[] steps = {1, 2, 2.5, 5, 10};
        for (double step : steps) {
            if (raw <= step * magnitude) {
                return (float) (step * magnitude);
            }
        }
        return (float) (10 * magnitude);
    }

    private RectF layoutContent() {
        float pad = dp(8);
        float leftRoom = labelRoom(axisLeft);
        float rightRoom = labelRoom(axisRight);
        float xRoom = xAxis.isEnabled() && xAxis.isDrawLabels() ? textHeight(xAxis.getTextSize()) + dp(4) : 0;
        float legendRoom = legend.isEnabled() ? textHeight(legend.getTextSize()) + dp(6) : 0;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF content = viewPort.getContentRect();
        content.set(getPaddingLeft() + pad + leftRoom,
                getPaddingTop() + pad + (xOnTop ? xRoom : 0),
                getWidth() - getPaddingRight() - pad - rightRoom,
                getHeight() - getPaddingBottom() - pad - (xOnTop ? 0 : xRoom) - legendRoom);
        return content;
    }

    private float labelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabels()) {
            return 0;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0;
        for (float v = yMin; v <= yMax + yStep() / 2; v += yStep()) {
            widest = Math.max(widest, paint.measureText(axisLabel(axis, v)));
        }
        return widest + dp(4);
    }

    private void drawValueAxis(Canvas canvas, YAxis axis, RectF content, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = yStep();
        for (float v = yMin; v <= yMax + step / 2; v += step) {
            float y = py(v);
            // Only the left axis draws horizontal grid lines here, so the right axis's grid
            // setting has no effect. MPAndroidChart draws grid lines for each enabled axis whose
            // grid lines are switched on.
            if (left && axis.isDrawGridLines()) {
                line(canvas, content.left, y, content.right, y, 0xFFDDDDDD, axis);
            }
            if (axis.isDrawLabels()) {
                float x = left ? content.left - dp(4) : content.right + dp(4);
                text(canvas, axisLabel(axis, v), x, y + textHeight(axis.getTextSize()) / 3, axis.getTextColor(),
                        axis.getTextSize(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }
        if (axis.isDrawZeroLine() && yMin <= 0 && yMax >= 0) {
            line(canvas, content.left, py(0), content.right, py(0), Color.GRAY, null);
        }
        if (axis.isDrawAxisLine()) {
            float x = left ? content.left : content.right;
            line(canvas, x, content.top, x, content.bottom, Color.GRAY, null);
        }
    }

    /**
     * Labels sit at the whole x values of the points' range, thinned out when they would crowd.
     */
    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean onTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = onTop ? content.top : content.bottom;
        if (xAxis.isDrawAxisLine()) {
            line(canvas, content.left, axisY, content.right, axisY, Color.GRAY, null);
        }
        int first = (int) Math.ceil(xMin);
        int last = (int) Math.floor(xMax);
        int fit = Math.max(1, (int) (content.width() / dp(36)));
        int every = Math.max(1, (int) Math.ceil((last - first + 1) / (double) fit));
        float textHeight = textHeight(xAxis.getTextSize());
        for (int v = first; v <= last; v += every) {
            float x = px(v);
            if (xAxis.isDrawGridLines()) {
                line(canvas, x, content.top, x, content.bottom, 0xFFDDDDDD, xAxis);
            }
            if (xAxis.isDrawLabels()) {
                String label = axisLabel(xAxis, v);
                if (xAxis.isAvoidFirstLastClipping()) {
                    paint.setTextSize(dp(xAxis.getTextSize()));
                    float half = paint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                float y = onTop ? axisY - dp(4) : axisY + dp(2) + textHeight;
                text(canvas, label, x, y, xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index) {
        List<Entry> entries = set.getValues();
        if (entries.isEmpty()) {
            return;
        }
        // Always joins the points with straight segments in list order. MPAndroidChart can also
        // draw a set as stepped or cubic lines, depending on the set's mode.
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        RectF content = viewPort.getContentRect();
        if (set.isDrawFilled()) {
            Path area = new Path(line);
            area.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
            area.lineTo(px(entries.get(0).getX()), content.bottom);
            area.close();
            Drawable drawable = set.getFillDrawable();
            canvas.save();
            canvas.clipPath(area);
            if (drawable != null) {
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
            } else {
                canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restore();
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        float radius = dp(set.getCircleRadius());
        // Draws a filled circle and a smaller hole for every entry, and checks no flag first. In
        // MPAndroidChart, circles and holes are drawn only when the set has them enabled.
        for (Entry e : entries) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
            paint.setColor(set.getCircleColorHole());
            canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, paint);
        }
        if (set.getValueTextSize() > 0) {
            for (Entry e : entries) {
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPort)
                        : DEFAULT_FORMAT.format(e.getY());
                text(canvas, value, px(e.getX()), py(e.getY()) - radius - dp(4), set.getColor(),
                        set.getValueTextSize(), Paint.Align.CENTER);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float bottom = getHeight() - getPaddingBottom() - dp(4);
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + dp(8);
            float size = dp(8);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet set = data.getDataSetByIndex(i);
                fill(canvas, new RectF(x, bottom - size, x + size, bottom), set.getColor());
                x += size + dp(4);
                text(canvas, set.getLabel(), x, bottom, legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
                x += paint.measureText(String.valueOf(set.getLabel())) + dp(12);
            }
        }
        if (description != null && description.isEnabled() && description.getText() != null
                && !description.getText().isEmpty()) {
            text(canvas, description.getText(), getWidth() - getPaddingRight() - dp(8), bottom,
                    description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
        }
    }

    private String axisLabel(AxisBase axis, float value) {
        return axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis)
                : DEFAULT_FORMAT.format(value);
    }

    private float px(float x) {
        RectF content = viewPort.getContentRect();
        if (xMax == xMin) {
            return content.centerX();
        }
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        RectF content = viewPort.getContentRect();
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, AxisBase dashedBy) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(color);
        paint.setPathEffect(dashedBy == null ? null : dashedBy.getGridDashPathEffect());
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private void fill(Canvas canvas, RectF rect, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(rect, paint);
    }

    private void text(Canvas canvas, String text, float x, float y, int color, float sizeDp, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
        canvas.drawText(String.valueOf(text), x, y, paint);
    }

    private float textHeight(float sizeDp) {
        paint.setTextSize(dp(sizeDp));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
