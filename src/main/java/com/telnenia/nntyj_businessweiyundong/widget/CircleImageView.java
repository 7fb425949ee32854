/*
 * Draws an ImageView's content only inside the circle inscribed in the view. onSizeChanged
 * rebuilds the circular clip path, and onDraw clips to it around the normal ImageView drawing, so
 * any drawable or animation is masked the same way.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片居中裁剪后只在内切圆里绘制（Glide 加载的图片、渐变动画同样适用）
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has applied the XML attributes, so it overrides any
        // android:scaleType set in the layout.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // A 120x80 view gets a circle centred at (60, 40) with radius 40. Padding is not taken
        // into account.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip before the rest of the view hierarchy
        // draws.
        canvas.restoreToCount(save);
    }
}
