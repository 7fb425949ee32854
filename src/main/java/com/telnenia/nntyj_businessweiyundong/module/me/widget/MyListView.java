/*
 * Adds nothing to the shared widget MyListView and only exposes the constructor used for layout
 * inflation.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的俱乐部页用的展开式列表，与 widget.MyListView 相同
 */
public class MyListView extends com.telnenia.nntyj_businessweiyundong.widget.MyListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
