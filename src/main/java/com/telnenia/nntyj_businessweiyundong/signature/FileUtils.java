/*
 * Writes a bitmap as a quality-90 JPEG into the temporary directory under the caller's file name,
 * replacing any file of that name.
 */
package com.telnenia.nntyj_businessweiyundong.signature;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 把签名图片以 JPEG 存到应用的临时目录（java.io.tmpdir，即应用缓存目录）
     *
     * @return 写好的文件
     */
    public static File getFile(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false return from compress becomes an IOException. The stream closes either way,
            // and the partly written file is left in place.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("签名图片保存失败");
            }
        }
        return file;
    }
}
