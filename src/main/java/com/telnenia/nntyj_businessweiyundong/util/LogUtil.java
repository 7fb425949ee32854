/*
 * Writes log lines under one fixed tag.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.util.Log;

/**
 * 日志输出（统一的 TAG）
 */
public class LogUtil {

    private static final String TAG = "nntyj";

    public static void showLogE(String msg) {
        // `String.valueOf` turns a null message into the text "null" before logging.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void showLogI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
