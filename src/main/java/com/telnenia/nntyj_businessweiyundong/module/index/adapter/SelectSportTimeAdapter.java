/*
 * Lets the user pick a contiguous run of time slots from a list. Each row shows a time span, a fee
 * and the available court count, drawn in one of three looks: no courts, selected or normal. The
 * range is tracked by min and max indexes shared by every row's click handler. The first tap sets
 * both, tapping the slot just before min or just after max extends the range, and tapping a
 * selected endpoint shrinks it. Selection is stored in each TimeToSportBean, and
 * IonClick.click("") fires after every change, so setIonClick must be called before any tap.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.base.BaseAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TimeToSportBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.my_interface.MyItemOnClickListener;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;

import java.util.List;

public class SelectSportTimeAdapter extends BaseAdapter {
    Context context;
    List<TimeToSportBean> list;
    IonClick ionClick;
    MyItemOnClickListener myItemOnClickListener;

    public void setIonClick(IonClick ionClick) {
        this.ionClick = ionClick;
    }
    public MyItemOnClickListener getMyItemOnClickListener() {
        return myItemOnClickListener;
    }
    public void setMyItemOnClickListener(MyItemOnClickListener li) {
        this.myItemOnClickListener = li;
    }

    /**
     * Passes the Activity to the base adapter's constructor and also keeps it as the Context for
     * inflation and resources.
     */
    public SelectSportTimeAdapter(Activity context, List<TimeToSportBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolderType holder;
        // The holder is stored as the view's tag on first inflation and read back from the tag on
        // reuse.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_time_to_sport, null);
            holder = new ViewHolderType();
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.fees = (TextView) view.findViewById(R.id.fees);
            holder.grdCount = (TextView) view.findViewById(R.id.grdCount);
            holder.select_bgview = view.findViewById(R.id.select_bgview);
            holder.cannot_select = (ImageView) view.findViewById(R.id.cannot_select);
            holder.select = (ImageView) view.findViewById(R.id.select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolderType) view.getTag();
        }
        TimeToSportBean bean = list.get(position);
        // For example, begin 09:00, end 10:00 and fee 50 display as "09:00~10:00" and "¥ 50".
        holder.time.setText(bean.getBeginTime() + "~" + bean.getEndTime());
        holder.fees.setText("¥ " + bean.getFees());
        holder.grdCount.setText(bean.getGrdCount() + "");
        // Zero courts takes priority: such a row gets the no-court look even if its bean is marked
        // selected.
        if (bean.getGrdCount() == 0) {
            holder.select_bgview.setBackground(context.getResources().getDrawable(R.drawable.shape_time_to_sport_item_bottom_no_grd));
            holder.cannot_select.setVisibility(View.VISIBLE);
            holder.select.setVisibility(View.GONE);
        } else if (bean.isSelect()) {
            holder.select_bgview.setBackground(context.getResources().getDrawable(R.drawable.shape_time_to_sport_item_bottom_select));
            holder.cannot_select.setVisibility(View.GONE);
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select_bgview.setBackground(context.getResources().getDrawable(R.drawable.shape_time_to_sport_item_bottom_normal));
            holder.cannot_select.setVisibility(View.GONE);
            holder.select.setVisibility(View.GONE);
        }
        // Replaced on every getView call, capturing this position and holder.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a slot with no courts only re-applies the no-court background and
                // changes no selection.
                if (list.get(position).getGrdCount() == 0) {
                    holder.select_bgview.setBackground(context.getResources().getDrawable(R.drawable.shape_time_to_sport_item_bottom_no_grd));
                } else {
                    // Both null means nothing is selected yet. They are always set and cleared
                    // together.
                    if (min == null && max == null) {
                        min = position;
                        max = position;
                        LogUtil.showLogE("第一次选择");
                        add(holder.select_bgview, holder.cannot_select, holder.select, position);
                        ionClick.click("");
                    } else {
                        LogUtil.showLogE("非第一次选择");
                        if (list.get(position).isSelect()) {
                            // This is the only selected slot. Clearing it resets min and max to
                            // null, so the next tap starts a new range.
                            if (position == min && position == max) {
                                delete(holder.select_bgview, holder.cannot_select, holder.select, position);
                                min=null;max=null;
                                ionClick.click("");
                            } else {
                                // Removing the lower end moves min up one, so range 2..5 becomes
                                // 3..5 after tapping 2. Tapping a selected slot strictly inside
                                // the range matches neither end and changes nothing.
                                if (position == min) {
                                    delete(holder.select_bgview, holder.cannot_select, holder.select, position);
                                    min++;
                                    ionClick.click("");
                                }
                                // Removing the upper end moves max down one, so 3..5 becomes 3..4.
                                if (position == max) {
                                    delete(holder.select_bgview, holder.cannot_select, holder.select, position);
                                    max--;
                                    ionClick.click("");
                                }
                            }
                        } else {
                            // only a slot next to the selected range can be added
                            if (position == min-1 || position == max+1) {
                                // An unselected slot that is not adjacent to the range is ignored.
                                add(holder.select_bgview, holder.cannot_select, holder.select, position);
                                // Extending below moves min and extending above moves max. With
                                // 3..5, tapping 2 gives 2..5 and tapping 6 gives 3..6.
                                if (position < min) {
                                    min = position;
                                }
                                if (position > max) {
                                    max = position;
                                }
                                ionClick.click("");
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Indexes of the selected range's two ends, boxed so that null can mean no selection. They are
     * compared against positions only after the null check in the click handler.
     */
    Integer max;
    Integer min;

    /**
     * Updates both the row's views and the bean, so the screen matches what getView draws the next
     * time this row is bound.
     */
    private void delete(View select_bgview, ImageView cannot_select, ImageView select, int position) {
        select_bgview.setBackground(context.getResources().getDrawable(R.drawable.shape_time_to_sport_item_bottom_normal));
        cannot_select.setVisibility(View.GONE);
        select.setVisibility(View.GONE);
        list.get(position).setSelect(false);
    }

    private void add(View select_bgview, ImageView cannot_select, ImageView select, int position) {
        select_bgview.setBackground(context.getResources().getDrawable(R.drawable.shape_time_to_sport_item_bottom_select));
        cannot_select.setVisibility(View.GONE);
        select.setVisibility(View.VISIBLE);
        list.get(position).setSelect(true);
    }

    /**
     * Cached in the row's tag and captured by that row's click handler.
     */
    class ViewHolderType {
        TextView time;
        TextView fees;
        TextView grdCount;
        View select_bgview;
        ImageView select;
        ImageView cannot_select;
    }
}
