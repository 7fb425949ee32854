// Stand-in for the friend-circle demo's SwipeListViewOnScrollListener (com.yiw.circledemo.listener, a demo app's code,
// not served): lets the pull-to-refresh layout take a pull only while the list is scrolled to its top.
package com.yiw.circledemo.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {
    private final SwipeRefreshLayout refreshLayout;

    public SwipeListViewOnScrollListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        boolean atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
        refreshLayout.setEnabled(atTop);
    }
}
