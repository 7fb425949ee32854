/*
 * Callback that reports a tapped list item's view and adapter position.
 */
package com.telnenia.nntyj_businessweiyundong.my_interface;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface MyItemOnClickListener {
    void onItemOnClick(View view, int position);
}
