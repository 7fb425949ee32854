/*
 * Adds a divider to the right of and below each grid cell in a RecyclerView that uses
 * GridLayoutManager. getItemOffsets reserves the space and onDraw paints it. Both use isGridItem
 * to skip the first getHeadNumber() and the last getFootNumber() adapter positions. With any other
 * layout manager, no space is reserved and nothing is drawn.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：GridLayoutManager 中每个格子的右侧和下方留出 1dp 分割线；
 * 开头 getHeadNumber() 个和末尾 getFootNumber() 个条目（头部、尾部）不画线。子类覆写这两个数目
 */
public class SimpleGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public SimpleGridItemDecoration(Context context) {
        // One dp rounded to whole pixels, never less than 1: density 2.625 gives 3.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
    }

    protected int getHeadNumber() {
        return 0;
    }

    protected int getFootNumber() {
        return 0;
    }

    private boolean isGridItem(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 10 items, 1 head and 1 foot, positions 1 through 8 get lines. A view with no
        // adapter position (-1) is skipped because -1 is below the head count.
        return position >= getHeadNumber() && position < count - getFootNumber();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && isGridItem(parent, view)) {
            // Only the right and bottom edges get space, and the drawing in onDraw fills exactly
            // that space.
            outRect.set(0, 0, size, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!(parent.getLayoutManager() instanceof GridLayoutManager) || !isGridItem(parent, child)) {
                continue;
            }
            // The right strip extends size pixels below the cell so it also fills the corner where
            // the two lines meet.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
