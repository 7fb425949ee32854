/*
 * Records finger strokes as one Path, draws them live and can render them onto a white bitmap. The
 * signed flag makes onSigned fire once after the first completed stroke. clear() empties the path,
 * resets the flag and calls onClear.
 */
package com.telnenia.nntyj_businessweiyundong.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：记录手指划过的笔迹；第一笔画完时回调 onSigned，clear() 清空后回调 onClear；
 * getSignatureBitmap() 返回白底黑字的签名图片
 */
public class SignatureView extends View {

    public interface OnSignedListener {
        void onSigned();

        void onClear();
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener listener;
    /**
     * True after the first finished stroke; only clear() sets it back to false.
     */
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 3dp wide, scaled from density so it looks the same on all screens.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
        if (listener != null) {
            listener.onClear();
        }
    }

    public Bitmap getSignatureBitmap() {
        // Size is at least 1×1, because createBitmap throws for zero width or height, as before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent, so white is painted first to give an opaque white
        // background.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 签名时不让外层 ScrollView 抢走滑动
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // 只点一下也留下一个点
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched since the last move event are added too; without them, fast
                // strokes would become straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands scroll control back to the parent once the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!signed) {
                    signed = true;
                    if (listener != null) {
                        listener.onSigned();
                    }
                }
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and do not trigger a
                // redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
