/*
 * Converts dp to pixels using the screen density.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
