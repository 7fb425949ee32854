package com.telnenia.nntyj_businessweiyundong.module.friend.base;

import android.content.Context;

/**
 * 列表适配器基类：子类自己持有数据，实现 getCount 与 getView；条目 id 即其位置
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context mContext;

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
