/*
 * Supplies rows for a list of news items, choosing between two row layouts by each item's news
 * type. getViewTypeCount and getItemViewType give the list two recycling pools, so getView can
 * safely cast a reused row's tag to the holder that matches its type. Type 1 rows show a title, a
 * formatted publish time and one photo loaded through Glide. Type 2 rows show only the title and
 * leave their three image views as inflated. The adapter reads the same list object it was handed
 * in the constructor.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.NewsBean;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;

import java.util.List;

public class ComNewsAdapter extends BaseAdapter {
    Context context;
    List<NewsBean.DataBean.ListBean> list;

    public ComNewsAdapter(Context context, List<NewsBean.DataBean.ListBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The row count follows the backing list's size directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // There are two pools: index 0 for news type 1 and index 1 for every other type, so
        // getItemViewType must stay within 0..1.
        return 2;
    }

    // Keeps recycled views of one news type away from the other type
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getNews_type() == 1 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsBean.DataBean.ListBean lBean=list.get(position);
        View view = convertView;
        // In this branch a non-null convertView comes from the type-0 pool, so its tag is a
        // ViewHolderType_1.
        if (list.get(position).getNews_type() == 1) {
            ViewHolderType_1 holer;
            if (convertView == null) {
                // The row is inflated with a null parent, so it is created without layout params
                // from the list.
                view = LayoutInflater.from(context).inflate(R.layout.item_newstype_1, null);
                holer = new ViewHolderType_1();
                holer.title = (TextView) view.findViewById(R.id.title);
                holer.time = (TextView) view.findViewById(R.id.time);
                holer.iv = (ImageView) view.findViewById(R.id.iv);
                view.setTag(holer);
            } else {
                holer = (ViewHolderType_1) view.getTag();
            }
            // A null title becomes an empty string, so a recycled row does not keep the previous
            // item's title.
            holer.title.setText(lBean.getTitle()==null?"":lBean.getTitle());
            holer.time.setText(MyUtil.getCurrentY_M_d(lBean.getPublish_time()));
            // Glide binds the new request to the reused image view, replacing whatever that view
            // was loading before.
            Glide.with(context).load(lBean.getPhoto()).into(holer.iv);
        } else if (list.get(position).getNews_type() == 2) {
            ViewHolderType_2 holer;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_newstype_2, null);
                holer = new ViewHolderType_2();
                holer.title = (TextView) view.findViewById(R.id.title);
                holer.iv1 = (ImageView) view.findViewById(R.id.iv1);
                holer.iv2 = (ImageView) view.findViewById(R.id.iv2);
                holer.iv3 = (ImageView) view.findViewById(R.id.iv3);
                view.setTag(holer);
            } else {
                holer = (ViewHolderType_2) view.getTag();
            }
            // Only the title is bound for type 2, and the three image views are not set here.
            holer.title.setText(lBean.getTitle()==null?"":lBean.getTitle());
        }
        return view;
    }


    /**
     * The holder is cached in the row's tag, so findViewById runs once per inflated row rather
     * than on every bind.
     */
    class ViewHolderType_1{
        ImageView iv;
        TextView title;
        TextView time;
    }

    class  ViewHolderType_2{
        TextView title;
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
    }

}
