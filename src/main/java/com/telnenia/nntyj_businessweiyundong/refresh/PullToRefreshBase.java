/*
 * Adapts the handmark pull-to-refresh list to a simpler two-callback listener and adds optional
 * load-on-scroll. setOnRefreshListener registers the library's two-way listener and forwards both
 * directions. setScrollLoadEnabled makes reaching the last item act like a pull-up.
 * scrollLoadCount links the two paths: a pull-down resets it, and scroll loading records it.
 */
package com.telnenia.nntyj_businessweiyundong.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 下拉刷新、上拉（或滚动到底）加载的列表基类，建在 handmark PullToRefresh 之上：
 * setPullLoadEnabled 决定能否上拉加载，setScrollLoadEnabled 决定滚动到最后一条时是否自动加载更多
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends PullToRefreshAdapterViewBase<T> {

    public interface OnRefreshListener<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private OnRefreshListener<T> refreshListener;
    private boolean scrollLoadEnabled;
    /**
     * 上次滚动加载时的条目数：条目数不变（没有更多内容）就不再重复加载
     */
    private int scrollLoadCount = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
        // Wraps the caller's listener in the library's two-way listener. Scroll loading also reads
        // refreshListener, so it stays inactive until this has been called.
        setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                // A pull-down reload resets the guard, so the next scroll to the end can load
                // again even at the same item count.
                scrollLoadCount = -1;
                refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setPullLoadEnabled(boolean enabled) {
        // BOTH allows pulling from either end; PULL_FROM_START allows only pull-down refresh.
        setMode(enabled ? Mode.BOTH : Mode.PULL_FROM_START);
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
        setOnLastItemVisibleListener(enabled ? new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                int count = getRefreshableView().getCount();
                // Example: the first time the end is reached at 20 items, a load starts and 20 is
                // recorded. Reaching the end again at 20 is skipped, while 40 items trigger the
                // next load. A refresh already in progress also blocks a new one.
                if (scrollLoadEnabled && refreshListener != null && !isRefreshing() && count != scrollLoadCount) {
                    scrollLoadCount = count;
                    refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        } : null);
    }
}
