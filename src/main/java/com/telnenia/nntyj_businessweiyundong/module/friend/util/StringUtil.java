/*
 * Small string checks: non-empty with optional trimming, and a URL shape test using a precompiled
 * case-insensitive pattern.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.util;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

    /**
     * @param trim 为 true 时先去掉首尾空白再判断
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        // With trim true, "  " gives false; with trim false, the same "  " gives true.
        return (trim ? s.trim() : s).length() > 0;
    }

    /**
     * 是否为 http/https/ftp 链接
     */
    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }
}
