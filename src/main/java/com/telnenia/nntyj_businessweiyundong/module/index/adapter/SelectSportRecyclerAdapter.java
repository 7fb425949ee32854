/*
 * Shows sports in a RecyclerView, each with an icon resource and a name whose color marks whether
 * that sport is selected. Selection state lives in each SelectSportBean. The adapter only reads
 * that state and passes clicks to an OnItemClickListener with the bound position, so the caller
 * can update beans and refresh. The listener must be set before rows are bound for their clicks to
 * be wired.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SelectSportBean;

import java.util.List;

public class SelectSportRecyclerAdapter extends RecyclerView.Adapter<SelectSportRecyclerAdapter.Viewholder> {
    List<SelectSportBean> list;
    Context context;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mOnItemClickListener = li;
    }

    public SelectSportRecyclerAdapter(List<SelectSportBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.item_selectsport, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.setBook_iamgeImage(list.get(position).getResId());
        holder.setbook_nameText(list.get(position).isSelect(), list.get(position).getSportName());
        // Checked at bind time, so a listener set later reaches only rows bound after it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    mOnItemClickListener.onClick( position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView book_iamge;
        TextView book_name;

        public Viewholder(View itemView) {
            super(itemView);
            book_iamge = (ImageView) itemView.findViewById(R.id.book_iamge);
            book_name = (TextView) itemView.findViewById(R.id.book_name);
        }


        /**
         * Takes a drawable resource id read from the bean.
         */
        public void setBook_iamgeImage(int i) {
            book_iamge.setImageResource(i);
        }

        public void setbook_nameText(boolean isSelect, String s) {
            if (isSelect) {
                // Selected names use themeColor and others use colorTitle. Both branches set a
                // color, so a recycled row does not keep its old one.
                book_name.setTextColor(context.getResources().getColor(R.color.themeColor));
            } else {
                book_name.setTextColor(context.getResources().getColor(R.color.colorTitle));
            }
            book_name.setText(s);
        }


    }

    /**
     * Of this pair, only onClick is called by this adapter.
     */
    public interface OnItemClickListener {
        void onClick(int pos);

        void onLongClick(int pos);

    }
}
