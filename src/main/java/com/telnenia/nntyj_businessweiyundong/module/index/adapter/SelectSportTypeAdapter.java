/*
 * Binds a list of SelectSportType items to rows that each show one text view, styled from the
 * item's own selected flag, and forwards taps on that text to an item listener along with the row
 * position. getView reuses recycled rows through a holder kept in the view tag, so the view lookup
 * runs once per inflated row. The adapter reads the list it was given and never changes it.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.base.BaseAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SelectSportType;
import com.telnenia.nntyj_businessweiyundong.my_interface.MyItemOnClickListener;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;

import java.util.List;

public class SelectSportTypeAdapter extends BaseAdapter {
    Context context;
    List<SelectSportType> list;


    /**
     * Called from every row's click handler with no null check, so it must be set before the user
     * can tap a row.
     */
    MyItemOnClickListener myItemOnClickListener;

    public MyItemOnClickListener getMyItemOnClickListener() {
        return myItemOnClickListener;
    }

    public void setMyItemOnClickListener(MyItemOnClickListener myItemOnClickListener) {
        this.myItemOnClickListener = myItemOnClickListener;
    }

    public SelectSportTypeAdapter(Activity context, List<SelectSportType> list) {
        super(context);
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Runs on every bind, so it logs once for each row shown or rebound.
        LogUtil.showLogE("刷新：" + list.get(position).getSportType() + ":" + list.get(position).isSelect());
        ViewHolderType viewHolderType;
        if (convertView == null) {
            // With a null parent the inflater does not apply the item layout root's layout_
            // attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_sport_type, null);
            viewHolderType = new ViewHolderType();
            viewHolderType.sportType_tv = (TextView) convertView.findViewById(R.id.sportType_tv);
            convertView.setTag(viewHolderType);
        } else {
            viewHolderType = (ViewHolderType) convertView.getTag();
        }

        viewHolderType.sportType_tv.setText(list.get(position).getSportType());

        // Both branches set colour and background, because a recycled row may still carry the
        // other state's styling.
        if (list.get(position).isSelect()) {
            viewHolderType.sportType_tv.setTextColor(context.getResources().getColor(R.color.white));
            viewHolderType.sportType_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_checksport_type_select));
        } else {
            viewHolderType.sportType_tv.setTextColor(context.getResources().getColor(R.color.themeColor));
            viewHolderType.sportType_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_checksport_type));
        }

        // A new listener is attached on each bind, so a recycled text view reports the position it
        // now shows and not the one it was inflated for.
        viewHolderType.sportType_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myItemOnClickListener.onItemOnClick(v, position);

            }
        });


        return convertView;
    }

    class ViewHolderType {

        TextView sportType_tv;
    }
}
