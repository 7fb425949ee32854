// Stand-in for the friend-circle demo's MultiImageView (com.yiw.circledemo.widgets, a demo app's code, not served):
// shows a post's photos with Glide, one large or up to three a row, and reports which one was tapped.
package com.yiw.circledemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.yiw.circledemo.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiImageView extends LinearLayout {
    private final List<String> imagesList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setList(List<String> urls) {
        imagesList.clear();
        if (urls != null) imagesList.addAll(urls);
        removeAllViews();
        setVisibility(imagesList.isEmpty() ? GONE : VISIBLE);
        int count = imagesList.size();
        int size = DensityUtil.dip2px(getContext(), count == 1 ? 160 : 90);
        int gap = DensityUtil.dip2px(getContext(), 4);
        int perRow = count == 4 ? 2 : 3;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, gap, gap);
            row.addView(image, lp);
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(MultiImageView.this, v, position);
                }
            });
            Glide.with(getContext()).load(imagesList.get(i)).centerCrop().into(image);
        }
    }
}
