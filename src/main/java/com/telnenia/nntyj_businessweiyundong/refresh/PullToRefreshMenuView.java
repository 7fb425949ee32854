/*
 * Supplies a SwipeMenuListView as the list inside the pull-to-refresh wrapper and fixes its scroll
 * axis.
 */
package com.telnenia.nntyj_businessweiyundong.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包着 SwipeMenuListView 的下拉刷新 / 滚动加载列表（我的订单）
 */
public class PullToRefreshMenuView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        // 内层列表不能沿用外层的 id，否则按 id 查找会找错
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        // Tells the library which direction to check for pulls.
        return Orientation.VERTICAL;
    }
}
