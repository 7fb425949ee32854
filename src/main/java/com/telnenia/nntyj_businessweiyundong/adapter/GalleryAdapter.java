package com.telnenia.nntyj_businessweiyundong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.CoachInfoBean;

import java.util.List;

/**
 * 教练详情里横向滚动的资格证列表：照片 + 名称
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final Context mContext;
    private final List<CoachInfoBean.DataBean.QualifisBean> mDatas;

    public GalleryAdapter(Context context, List<CoachInfoBean.DataBean.QualifisBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CoachInfoBean.DataBean.QualifisBean item = mDatas.get(position);
        holder.name.setText(item.getQualifiName() == null ? "" : item.getQualifiName());
        Glide.with(mContext).load(item.getQualifiPhoto()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.adapter_gallery_image);
            name = itemView.findViewById(R.id.adapter_gallery_name);
        }
    }
}
