/*
 * Draws a vertical wheel of strings around a selected index and moves that index while the user
 * drags. setData and setSelected set the list and the index, and offset tracks how far the current
 * drag has moved from it. In loop mode indexes wrap around the ends; otherwise drawing and
 * dragging stop at the first and last items. On release the offset snaps to zero, and the listener
 * receives the selected text.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换选中项，中间一项放大加深；松手时回调 onSelect(选中的文字)。
 * setIsLoop(false) 时到首尾即停，否则首尾相接循环滚动
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private static final int VISIBLE_ITEMS = 5;
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into data of the centred item; setData keeps it within 0 and size-1, or at 0 when the
     * list is empty.
     */
    private int selected;
    /**
     * Pixel shift of the wheel from rest during a drag; it is kept within half an item height by
     * moving selected.
     */
    private float offset;
    private float lastY;
    private boolean loop = true;
    private onSelectListener listener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        // Keeps the old index where possible. An empty list gives min(selected, -1) = -1, which
        // max raises to 0.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelected(String text) {
        // Text that is not in the list leaves the current selection and offset unchanged.
        int index = data.indexOf(text);
        if (index >= 0) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // The view's height is split into five equal rows.
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        float maxSize = itemH * 0.5f;
        // With VISIBLE_ITEMS 5 this draws offsets -3 to 3: one row beyond each edge, so rows
        // sliding in during a drag are already painted.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (loop) {
                // A double modulo maps negative indexes too. With 12 items, index -1 becomes ((-1
                // % 12) + 12) % 12 = 11.
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemH + offset;
            // scale is 1 on the centre line and falls linearly to 0 at the top and bottom edges,
            // so the centre item is largest and darkest.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize(maxSize * (0.6f + 0.4f * scale));
            // Alpha goes from 80 at the edges to 255 at the centre.
            paint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            // Subtracting half of (descent + ascent) puts the text's vertical middle on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking the gesture away while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemH = itemHeight();
                // 往下拖动显示前一项，往上拖动显示后一项
                while (offset > itemH / 2 && (loop || selected > 0)) {
                    selected = (selected - 1 + data.size()) % data.size();
                    offset -= itemH;
                }
                while (offset < -itemH / 2 && (loop || selected < data.size() - 1)) {
                    selected = (selected + 1) % data.size();
                    offset += itemH;
                }
                if (!loop) {
                    // In non-loop mode the drag is capped at half a row past the first or last
                    // item.
                    offset = Math.max(-itemH / 2, Math.min(itemH / 2, offset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel always settles exactly on selected, and the listener gets that item's
                // text even if it did not change.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
