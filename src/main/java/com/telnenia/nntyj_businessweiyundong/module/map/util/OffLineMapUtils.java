/*
 * Finds, creating it if needed, an amapsdk/offlineMap folder on external storage for offline map
 * data, and returns its path with a trailing slash.
 */
package com.telnenia.nntyj_businessweiyundong.module.map.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {
    /**
     * 获取存储卡路径
     * 用以存放离线地图数据
     */
    public static String getSdCacheDir(Context context) {
        // When external storage is not mounted, nothing is created and an empty string is returned
        // instead of a path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            File file = new File(sdDir, "amapsdk");
            if (!file.exists()) {
                file.mkdir();
            }
            // The parent folder is made first because mkdir creates only one level.
            file = new File(file, "offlineMap");
            if (!file.exists()) {
                file.mkdir();
            }
            return file.toString() + "/";
        }
        return "";
    }
}
