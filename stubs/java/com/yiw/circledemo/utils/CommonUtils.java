// Stand-in for the friend-circle demo's CommonUtils (com.yiw.circledemo.utils, a demo app's code, not served): shows
// and hides the soft keyboard, and keeps the last keyboard height the screens measured.
package com.yiw.circledemo.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class CommonUtils {
    /** Last measured keyboard height in pixels, shared by the screens that measure it. */
    public static int keyboardHeight = 0;

    private CommonUtils() {
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
