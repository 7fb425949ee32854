// Stand-in for the friend-circle demo's DensityUtil (com.yiw.circledemo.utils, a demo app's code, not served): dp to px.
package com.yiw.circledemo.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
