/*
 * A GridView that lets a tap on empty space go to its parent instead of consuming it. Taps on a
 * cell behave as in a normal GridView.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 动态里的九宫格图片：点在格子之间或格子外的空白处时不消费触摸事件，让外层的列表条目收到点击
 */
public class EmptyEventGridView extends GridView {

    public EmptyEventGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the initial ACTION_DOWN is tested. Returning false there means this view receives
        // no further events of that gesture, so the parent can treat the tap as its own.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
