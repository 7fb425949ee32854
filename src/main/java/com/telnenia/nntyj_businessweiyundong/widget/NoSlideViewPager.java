/*
 * A ViewPager whose finger swiping can be switched off. With noScroll set, both touch hooks return
 * false, so the pager neither intercepts touches from its children nor reacts to drags.
 * setCurrentItem still changes pages.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager：setNoScroll(true) 后只能通过 setCurrentItem（标签点击）切换页面
 */
public class NoSlideViewPager extends ViewPager {
    /**
     * Defaults to false, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touch events to the child views in the page.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
