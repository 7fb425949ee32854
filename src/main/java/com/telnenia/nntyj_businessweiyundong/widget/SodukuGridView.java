/*
 * A GridView that measures itself as tall as all its cells, leaving scrolling to an enclosing list
 * or ScrollView. The measuring trick is the same as MyListView's.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 九宫格：放在列表头部或 ScrollView 中的 GridView，按全部格子的高度测量，不再自己滚动
 */
public class SodukuGridView extends GridView {

    public SodukuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
