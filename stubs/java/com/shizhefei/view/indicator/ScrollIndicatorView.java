// Stand-in for ViewPagerIndicator's ScrollIndicatorView (com.shizhefei.view.indicator, not served): a horizontally
// scrolling tab bar; tabs share the width when they fit, a tap selects one, and the colour bar marks the selection.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabs;
    private ColorBar bar;
    private OnTransitionTextListener transition;
    private OnItemSelectedListener listener;
    private int current = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, tabs);
            tab.setOnClickListener(v -> select(position, true));
            tabs.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        current = -1;
        if (adapter.getCount() > 0) {
            select(0, false);
        }
    }

    @Override
    public void setScrollBar(ColorBar bar) {
        this.bar = bar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transition = listener;
        if (current >= 0) {
            select(current, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smooth) {
        // The selection, text style and bar jump to the new tab at once even when smooth is true,
        // and only the scroll eases; the library's bar slides between tabs.
        select(item, false);
        View tab = tabs.getChildAt(item);
        int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks item as selected; only a tap tells the listener.
     */
    private void select(int item, boolean byTap) {
        int pre = current;
        current = item;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == item);
            if (transition != null) {
                transition.onTransition(tab, i == item);
            }
        }
        invalidate();
        if (byTap && listener != null) {
            listener.onItemSelected(tabs.getChildAt(item), item, pre);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bar != null && current >= 0 && current < tabs.getChildCount()) {
            View tab = tabs.getChildAt(current);
            bar.draw(canvas, tabs.getLeft() + tab.getLeft(), tabs.getLeft() + tab.getRight(), getHeight());
        }
    }
}
