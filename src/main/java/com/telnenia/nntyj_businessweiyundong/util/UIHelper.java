/*
 * Converts dp to pixels using the display density, truncating toward zero: at density 2.75, 10.5
 * dp is 28.875 and becomes 28.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 界面尺寸工具
 */
public class UIHelper {

    /** dp 转 px */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
