/*
 * Draws one red circular outline centred in the view, with a stroke one twelfth of the shorter
 * side. It keeps no progress state.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运动轨迹页的圆环（布局中默认隐藏，页面不设置进度），显示为一圈环形边框
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0xD0, 0x02, 0x1B));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // The radius leaves room for half the stroke: a 120 px side gives a stroke of 10 and a
        // radius of 55, so the outer edge touches the view's edge at 60. Padding is ignored.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - stroke) / 2f, paint);
    }
}
