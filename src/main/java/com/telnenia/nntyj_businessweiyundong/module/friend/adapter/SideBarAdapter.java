package com.telnenia.nntyj_businessweiyundong.module.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.base.BaseAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.FriendBean;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.SelectSportRecyclerAdapter;

import java.util.List;

/**
 * 按首字母排好序的好友列表：每组第一行显示字母标题（catalog），点击、长按回调条目位置
 */
public class SideBarAdapter extends BaseAdapter {
    private final List<FriendBean> list;
    private final int layoutId;
    private final boolean showCatalog;
    private SelectSportRecyclerAdapter.OnItemClickListener onItemClickListener;

    /**
     * @param layoutId    条目布局，含 catalog（字母标题）与 txt_name（名字）
     * @param showCatalog 是否在每组第一行显示字母标题
     */
    public SideBarAdapter(Context context, List<FriendBean> list, int layoutId, boolean showCatalog) {
        super(context);
        this.list = list;
        this.layoutId = layoutId;
        this.showCatalog = showCatalog;
    }

    public void setOnItemClickListener(SelectSportRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @return 首字母为 letter 的第一行的位置，没有则 -1
     */
    public int getCurrentLetterPosition(String letter) {
        for (int i = 0; i < list.size(); i++) {
            if (letter.equals(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        FriendBean bean = list.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        String letter = bean.getFirstLetter();
        boolean first = position == 0 || letter == null || !letter.equals(list.get(position - 1).getFirstLetter());
        catalog.setVisibility(showCatalog && first ? View.VISIBLE : View.GONE);
        catalog.setText(letter);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClick(position);
                }
                return true;
            }
        });
        return convertView;
    }
}
