/*
 * Stores and reads one boolean flag in a private preferences file.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（SharedPreferences "appConfig"）：是否已同意隐私政策。
 */
public class AppConfigUtil {

    private static final String SP_NAME = "appConfig";
    private static final String KEY_IS_AGREE = "isAgree";

    public static boolean getIsAgree(Context context) {
        // Returns false until `setIsAgree` has stored a value.
        return sp(context).getBoolean(KEY_IS_AGREE, false);
    }

    public static void setIsAgree(Context context, boolean isAgree) {
        // `apply()` writes asynchronously but updates the in-memory value at once, so a following
        // `getIsAgree` sees it.
        sp(context).edit().putBoolean(KEY_IS_AGREE, isAgree).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
