/*
 * Dismisses a dialog only when one exists and is showing.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.app.Dialog;

/**
 * 对话框工具
 */
public class DialogUtils {

    /** 关闭对话框：为空或已关闭时什么也不做 */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
