/*
 * Starts the camera or the gallery for a result. The chosen image comes back to the caller's
 * `onActivityResult` under `requestCode`.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、相册选图（结果回到 activity 的 onActivityResult）
 */
public class PhotoUtils {

    /**
     * 打开相机拍照，照片存到 imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to `imageUri`, so the result intent may carry
        // no image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Grants the camera app access to `imageUri`; without these flags a content URI would be
        // unreadable and unwritable to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选一张图片
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in shared external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
