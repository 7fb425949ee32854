package com.telnenia.nntyj_businessweiyundong.module.friend.interfaces;

import android.view.View;

/**
 * 到达view边界监听
 */

public interface OnReachViewBorderListener {

    /**
     * Values passed as viewBorderType to onReach, one for each edge of the container view.
     */
    int TYPE_TOP = 0, TYPE_BOTTOM = 1, TYPE_LEFT = 2, TYPE_RIGHT = 3;

    /**
     * view到达边界回调方法
     * @param viewBorderType view到达的边界位置
     * @param view 容器的view
     */
    void onReach(int viewBorderType, View view);
}
