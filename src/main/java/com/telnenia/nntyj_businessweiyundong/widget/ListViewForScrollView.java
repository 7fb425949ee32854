/*
 * A list that takes all of MyListView's behaviour unchanged and only adds the XML constructor.
 */
package com.telnenia.nntyj_businessweiyundong.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索历史用的列表，放在 ScrollView 中时展开全部条目（测量方式同 MyListView）
 */
public class ListViewForScrollView extends MyListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
