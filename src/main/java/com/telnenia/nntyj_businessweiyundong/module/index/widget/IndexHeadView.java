/*
 * Adds nothing to NewIndexHeadView: both constructors pass straight through, so the old home list
 * header behaves exactly like the new one.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版首页（IndexFragment）的列表头部：轮播图及其点击跳转，与新版头部 NewIndexHeadView 相同
 */
public class IndexHeadView extends NewIndexHeadView {

    public IndexHeadView(Context context) {
        super(context);
    }

    public IndexHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
