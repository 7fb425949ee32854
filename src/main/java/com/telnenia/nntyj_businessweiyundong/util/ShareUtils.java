/*
 * Fetches an image through Glide as a Bitmap, either from a URL or from a drawable resource id,
 * and hands it to a BitmapCallback. Separately, savePicture writes a Bitmap to a PNG file on
 * external storage and returns the path for sharing. A caller chains the two: it gets the Bitmap
 * in onBitmap, then passes it to savePicture. Both load overloads build their target through
 * target(), so they report success and failure the same way.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享用的图片：取图（网络地址或资源）并存成本地文件，供分享平台读取
 */
public class ShareUtils {

    /**
     * Gets the decoded Bitmap, and only on success, so a caller waiting on it hears nothing when a
     * load fails.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * 取网络图片；地址为空或取图失败时不回调
     */
    public static void loadIntoBitmap(Context context, String url, BitmapCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        // Loading with the application context means the request is not tied to an activity's
        // lifecycle, so closing the page does not cancel it.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().into(target(callback));
    }

    /**
     * 取资源图片
     */
    public static void loadIntoBitmap(Context context, int resId, BitmapCallback callback) {
        Glide.with(context.getApplicationContext()).load(resId).asBitmap().into(target(callback));
    }

    /**
     * Only onResourceReady is overridden, so a failed load never reaches the callback. The
     * callback is used without a null check and must not be null.
     */
    private static SimpleTarget<Bitmap> target(final BitmapCallback callback) {
        return new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onBitmap(resource);
            }
        };
    }

    /**
     * 图片存到外部存储的 share 目录，返回文件路径；失败返回 null
     */
    public static String savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "nntyj/share");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.showLogE("分享图片目录创建失败：" + dir);
            return null;
        }
        // The name carries the current millisecond, so two saves in the same millisecond write to
        // the same file.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output. The
            // try-with-resources closes the stream on success and on failure.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.showLogE("分享图片保存失败：" + e.getMessage());
            return null;
        }
    }
}
