/*
 * Binds fitness-expert entries to a RecyclerView, one item_movement_head row each, showing the
 * user name taken from each entry's au object. The click listener is handed to each view holder
 * when it is created, and the holder reports clicks with its position. A holder keeps the listener
 * that was set at its creation, so setItemOnClickListener should be called before rows are
 * created.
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
import com.telnenia.nntyj_businessweiyundong.module.index.bean.FitnessExpertBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.MyItemOnClickListener;

import java.util.List;

public class MovementHeadRecyclerAdapter extends RecyclerView.Adapter<MovementHeadRecyclerAdapter.Viewholder> {
    List<FitnessExpertBean.DataBean.ListBean> list;
    Context context;
    MyItemOnClickListener mMyItemOnClickListener;

    public void setItemOnClickListener(MyItemOnClickListener mMyItemOnClickListener) {
        this.mMyItemOnClickListener = mMyItemOnClickListener;
    }

    public MovementHeadRecyclerAdapter(Context context, List<FitnessExpertBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured here. A holder built while the listener was still null ignores
        // clicks.
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.item_movement_head, parent, false), mMyItemOnClickListener);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Writes only the user name. userImage is not set by this call.
        holder.setContext(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView userName;
        ImageView userImage;
        MyItemOnClickListener mListener;

        public Viewholder(View itemView, MyItemOnClickListener listener) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            mListener=listener;
            itemView.setOnClickListener(this);
        }

        public void setContext(FitnessExpertBean.DataBean.ListBean listBean) {
            // Requires getAu() to be non-null for every entry in the list.
            userName.setText(listBean.getAu().getUserName());
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition gives the holder's position at click time, not the position it had
                // when it was bound.
                mListener.onItemOnClick(v, getPosition());
            }
        }
    }
}
