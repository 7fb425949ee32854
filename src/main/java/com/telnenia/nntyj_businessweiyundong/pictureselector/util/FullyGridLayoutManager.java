/*
 * Passes its arguments straight to GridLayoutManager; span count, orientation and reverse layout
 * behave exactly as they do there, with nothing added.
 */
package com.telnenia.nntyj_businessweiyundong.pictureselector.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 中的网格：RecyclerView 高度为 wrap_content 时按全部条目的高度测量
 * （GridLayoutManager 的自动测量即做到这一点）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
