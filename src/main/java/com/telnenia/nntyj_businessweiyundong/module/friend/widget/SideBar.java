/*
 * Draws the letters in equal-height slots from top to bottom and highlights the touched one. It
 * maps a finger's y position to a slot while the finger is down. The listener is told only when
 * the slot changes, and again when the finger lifts or the gesture is cancelled.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.widget;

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
 * 右侧字母索引条：竖排画出 setLetter 给的字母，手指按下或滑过某个字母时回调 showCurrentLetter，
 * 松开时回调 hideCurrentLetter
 */
public class SideBar extends View {

    public interface OnCurrentLetterListener {
        void showCurrentLetter(String string);

        void hideCurrentLetter();
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCurrentLetterListener listener;
    /**
     * -1 means no letter is touched; onDraw compares each index against it to pick the highlight
     * colour.
     */
    private int touchedIndex = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Uses 12 times scaledDensity, so the text size follows the user's font scale the way an
        // sp value does.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetter(List<String> letter) {
        letters.clear();
        // Copies the given letters, so later changes to the caller's list do not change the bar
        // until setLetter is called again.
        letters.addAll(letter);
        invalidate();
    }

    public void setOnCurrentLetterListener(OnCurrentLetterListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Splits the height between the paddings evenly. For example, a height of 520 with 10 px
        // padding at top and bottom and 25 letters gives 20 px per letter. With no letters it
        // returns 0, so nothing is drawn and touch is refused.
        return letters.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x66, 0x66, 0x66));
            // Subtracting half of descent plus ascent moves the baseline so the text is centred
            // vertically in its slot, not sitting on the slot's middle.
            float y = getPaddingTop() + h * i + h / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the bar does not take the touch, so it does not block the view behind
        // it.
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With padding 10 and slots of 20 px, y = 75 gives (75 - 10) / 20 = 3.25, which
                // truncates to index 3. Positions above or below the letters are clamped to the
                // first or last index.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // The listener fires only when the finger enters a new slot, not on every move
                // inside the same one.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.showCurrentLetter(letters.get(index));
                    }
                }
                // Returning true for the down event keeps the move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.hideCurrentLetter();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
