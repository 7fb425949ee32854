/*
 * Reads the status-bar and navigation-bar heights in pixels by looking up the platform's named
 * dimension resources, and returns 0 when the platform does not define the name.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏、虚拟按键（导航栏）高度
 */
public class VirtualkeyboardHeight {

    /** 状态栏高度（px），取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /** 虚拟按键栏高度（px），取不到时为 0 */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for an undefined name. The value is the system dimension, and
        // the code does not check whether the bar is currently shown.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
