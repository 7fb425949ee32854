/*
 * Feeds a RecyclerView with one cell per picked image, followed by a trailing add cell while fewer
 * than nine are held. Views are built in code. Picture cells load their image with Glide and carry
 * a corner delete label. Clicks on the add cell and on delete labels go to the constructor's
 * listener with types 0 and 1. Clicks on a whole picture go to the optional item listener. The
 * caller owns the list passed to setList and must notify the adapter after changing it.
 */
package com.telnenia.nntyj_businessweiyundong.pictureselector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态时的已选图片网格：每张图右上角有删除按钮，最后一格是“+”添加按钮（最多 9 张）。
 * 添加回调 onAddPicClick(0, position)，删除回调 onAddPicClick(1, position)，点图片回调 onItemClick
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * Caps the grid: at this count the add cell disappears.
     */
    private static final int SELECT_MAX = 9;

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so the grid shows only the add cell until setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * 直接使用传入的列表（不复制），调用方对它的增删随 notify 显示出来
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 cells, the last one being the add cell; 9 images give exactly 9
        // cells.
        return list.size() < SELECT_MAX ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the position right after the last image. With 9 images no position
        // equals 9, so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(context);
        // Cells are 80dp tall; their width comes from the span the layout manager gives them.
        int size = (int) (80 * density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        int margin = (int) (4 * density);
        lp.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(lp);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        if (viewType == TYPE_ADD) {
            label.setText("+");
            label.setTextSize(32);
            label.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            label.setText("×");
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.argb(0xAA, 0, 0, 0));
            int d = (int) (22 * density);
            // The delete label is a 22dp square pinned to the top-right corner over the image.
            cell.addView(label, new FrameLayout.LayoutParams(d, d, Gravity.TOP | Gravity.END));
        }
        // In an add cell the delete slot holds the "+" label instead.
        return new ViewHolder(cell, image, label);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 means add; the position is read at click time.
                    addPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        // Images load from each LocalMedia path, and Glide draws the result into the recycled
        // view.
        Glide.with(context).load(list.get(position).getPath()).into(holder.image);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, because earlier deletions shift
                // items. NO_POSITION means the item is mid-removal, and that click is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    addPicClickListener.onAddPicClick(1, index);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is optional; without one, taps on a picture do nothing beyond
                // the delete label.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView delete;

        ViewHolder(View itemView, ImageView image, TextView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
