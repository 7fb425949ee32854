/*
 * Backs an adapter row. get either reuses the holder stored in a convertView's tag or inflates a
 * new row and tags it. The setters look up child views by id, caching each lookup in a SparseArray
 * so a row searches its tree once per id. Image setters hand the loading to Glide, optionally with
 * rounded corners.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * CommonAdapter 的行视图持有者：缓存行内控件，并提供设置文字、图片的方法。
 */
public class ViewHolder {

    /** 图片圆角半径（与各页面自己加载图片时一致） */
    private static final int CORNER_RADIUS = 5;

    /**
     * Maps a view id to the child found under mConvertView, and lives as long as this row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing parent gives the row its layout params without attaching it. The adapter returns
        // getConvertView itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recognises and reuses this holder on a recycled row.
        mConvertView.setTag(this);
    }

    /** 复用 convertView 上的 ViewHolder，没有就新建 */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Reuse ignores layoutId, so the caller must only pass a convertView inflated from the
        // same layout.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id that is not found is stored as null and looked up again on the next call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked; a view of the wrong type throws ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    /** 按地址加载图片 */
    public void setImageByUrl(int viewId, String url, Context context) {
        ImageView iv = getView(viewId);
        // Glide ties the load to the context's lifecycle. Loading into an ImageView cancels any
        // earlier load into that same view, so a recycled row does not end up showing the old
        // row's image.
        Glide.with(context).load(url).into(iv);
    }

    /** 按地址加载圆角图片 */
    public void setRoundedCornersImageByUrl(int viewId, String url, Context context) {
        ImageView iv = getView(viewId);
        // The corner radius is CORNER_RADIUS with a margin of 0, applied to all four corners.
        Glide.with(context).load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, CORNER_RADIUS, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv);
    }

    /** 加载圆角的本地图片资源 */
    public void setRoundedCornersImageByRes(int viewId, int resId, Context context) {
        ImageView iv = getView(viewId);
        Glide.with(context).load(resId)
                .bitmapTransform(new RoundedCornersTransformation(context, CORNER_RADIUS, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv);
    }
}
