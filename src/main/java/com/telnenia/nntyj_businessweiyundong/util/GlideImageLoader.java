/*
 * Banner image loader that hands any source Glide accepts, such as a URL or a resource id, to
 * Glide.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 加载（地址或资源id）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // `centerCrop()` scales the image to fill the view and crops the overflow, so banner
        // slides keep a uniform size.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
