/*
 * Reads the current display size in pixels from the context's resources.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * @return {屏幕宽度, 屏幕高度}，单位像素
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Both values come from the same DisplayMetrics, so they describe one orientation: index 0
        // is the width and index 1 is the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
