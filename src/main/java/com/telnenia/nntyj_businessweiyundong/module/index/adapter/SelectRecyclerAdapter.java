/*
 * Lists bookable court slots in a RecyclerView, one item_selectpre row per entry, showing its time
 * span and court number. The holder does the text formatting, and the adapter only inflates rows
 * and hands each entry to setHolderText.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.GrdListBean;

import java.util.List;

public class SelectRecyclerAdapter  extends RecyclerView.Adapter<SelectRecyclerAdapter.Viewholder> {
    List<GrdListBean.DataBean.BookDatesBean.GrdsBean> list;
    Context context;

    public SelectRecyclerAdapter(List<GrdListBean.DataBean.BookDatesBean.GrdsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.item_selectpre,parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        holder.setHolderText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewholder extends RecyclerView.ViewHolder{
        TextView startTime;        TextView preNub;

        public Viewholder(View itemView) {
            super(itemView);
            startTime=(TextView) itemView.findViewById(R.id.startTime);
            preNub=(TextView) itemView.findViewById(R.id.preNub);
        }
        public void setHolderText(GrdListBean.DataBean.BookDatesBean.GrdsBean s){
            // Joins begin and end with a hyphen, so 09:00 and 10:00 give "09:00-10:00".
            startTime.setText(s.getBeginTime()+"-"+s.getEndTime());
            // Appends the suffix 号场 to the court number, so court 3 reads "3号场".
            preNub.setText(s.getGrdNo()+"号场");
        }
    }
}
