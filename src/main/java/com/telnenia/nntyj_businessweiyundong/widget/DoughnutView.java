/*
 * Draws a ring: a full grey circle, then a blue arc starting at 12 o'clock and sweeping clockwise
 * through the number of degrees held in value. setValue stores the angle and schedules a redraw.
 * Only the XML constructor exists, so the view is meant to be inflated.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数圆环：灰色底环上从 12 点方向顺时针画出 value 度（满 360 度为一整圈）的彩色弧
 */
public class DoughnutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;

    public DoughnutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param value 弧的角度，超过 360 按整圈画
     */
    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side: a 200x200 view gets a 20 px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        // Insetting by half the stroke keeps the ring inside the padded bounds; in that 200x200
        // view the oval runs from 10 to 190.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // Angle -90 is 12 o'clock, since 0 is 3 o'clock. Values are clamped to 0 through 360, so
        // negative values draw no arc and values above 360 draw a full ring.
        canvas.drawArc(oval, -90, Math.max(0, Math.min(value, 360)), false, paint);
    }
}
