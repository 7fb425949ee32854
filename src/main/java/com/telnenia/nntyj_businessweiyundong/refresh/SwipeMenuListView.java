/*
 * A ListView subclass with no behaviour of its own; it only offers the constructor the wrapper
 * calls.
 */
package com.telnenia.nntyj_businessweiyundong.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshMenuView 里真正显示订单的列表（调用方没有给它设置侧滑菜单，按普通 ListView 使用）
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
