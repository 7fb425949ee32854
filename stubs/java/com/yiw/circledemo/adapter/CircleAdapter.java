// Stand-in for the friend-circle demo's CircleAdapter (com.yiw.circledemo.adapter, a demo app's code, not served):
// lists CircleItems, each as its writer (head image and name), text, photos, time, a 评论 button that opens the
// comment box for that post, and the comments added under it. Rows are built in code.
package com.yiw.circledemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yiw.circledemo.bean.CircleItem;
import com.yiw.circledemo.contral.CirclePublicCommentController;
import com.yiw.circledemo.utils.DensityUtil;
import com.yiw.circledemo.widgets.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter {
    private final Context context;
    private List<CircleItem> datas = new ArrayList<>();
    private MultiImageView.OnItemClickListener onMultiImageItemClickListener;
    private CirclePublicCommentController commentController;

    public CircleAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<CircleItem> datas) {
        this.datas = datas == null ? new ArrayList<CircleItem>() : datas;
    }

    public List<CircleItem> getDatas() {
        return datas;
    }

    public void setOnMultiImageItemClickListener(MultiImageView.OnItemClickListener listener) {
        onMultiImageItemClickListener = listener;
    }

    public void setCirclePublicCommentController(CirclePublicCommentController controller) {
        commentController = controller;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CircleItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final class Holder {
        ImageView head;
        TextView name;
        TextView content;
        MultiImageView images;
        TextView time;
        TextView comment;
        TextView comments;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            h = new Holder();
            convertView = buildRow(h);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        CircleItem item = datas.get(position);
        h.name.setText(item.getUserName());
        h.content.setText(item.getContent());
        h.content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        h.time.setText(item.getCreateTime());
        h.images.setList(item.getPhotos());
        h.images.setOnItemClickListener(onMultiImageItemClickListener);
        if (!TextUtils.isEmpty(item.getHeadUrl())) {
            Glide.with(context).load(item.getHeadUrl()).centerCrop().into(h.head);
        }
        StringBuilder comments = new StringBuilder();
        for (String c : item.getComments()) {
            if (comments.length() > 0) comments.append('\n');
            comments.append("评论：").append(c);
        }
        h.comments.setText(comments);
        h.comments.setVisibility(comments.length() == 0 ? View.GONE : View.VISIBLE);
        h.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentController != null) commentController.editTextBodyVisible(View.VISIBLE, position);
            }
        });
        return convertView;
    }

    private View buildRow(Holder h) {
        int pad = DensityUtil.dip2px(context, 10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        h.head = new ImageView(context);
        h.head.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        int headSize = DensityUtil.dip2px(context, 40);
        top.addView(h.head, new LinearLayout.LayoutParams(headSize, headSize));
        h.name = new TextView(context);
        h.name.setTextColor(Color.rgb(0x57, 0x6B, 0x95));
        h.name.setPadding(pad, 0, 0, 0);
        top.addView(h.name);
        row.addView(top);

        h.content = new TextView(context);
        h.content.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        h.content.setPadding(0, pad / 2, 0, pad / 2);
        row.addView(h.content);

        h.images = new MultiImageView(context);
        row.addView(h.images);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        h.time = new TextView(context);
        h.time.setTextColor(Color.GRAY);
        bottom.addView(h.time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        h.comment = new TextView(context);
        h.comment.setText("评论");
        h.comment.setTextColor(Color.rgb(0x57, 0x6B, 0x95));
        h.comment.setPadding(pad, pad / 2, 0, pad / 2);
        bottom.addView(h.comment);
        row.addView(bottom);

        h.comments = new TextView(context);
        h.comments.setBackgroundColor(Color.rgb(0xF3, 0xF3, 0xF5));
        h.comments.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        h.comments.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        row.addView(h.comments);
        return row;
    }
}
