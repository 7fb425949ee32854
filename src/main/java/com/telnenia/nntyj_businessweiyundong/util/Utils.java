/*
 * Holds small shared helpers: a flag for how the app was opened, an empty-string check, a
 * password-shape check, and a global one-second click throttle.
 */
package com.telnenia.nntyj_businessweiyundong.util;

/**
 * 通用工具
 */
public class Utils {

    /** 是否由推送打开（StartActivity 置位，MainActivity 处理后清除） */
    public static boolean isPush = false;

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This is shared by every caller, so one accepted click anywhere blocks all clicks for the
     * next second. It starts at 0, so the first call is never fast.
     */
    private static long lastClickTime;

    /** 字符串为 null 或 "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 密码只能由字母和数字组成，且两者都要有 */
    public static boolean InputFigureLetter(String str) {
        // Lookaheads demand at least one digit and one letter: "abc123" passes, while "abcdef",
        // "123456" and "abc_12" fail.
        return str != null && str.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$");
    }

    /** 两次点击间隔不到 1 秒时返回 true */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The window restarts only on accepted clicks: clicks at 0, 600 and 1200 ms return false,
        // true, false, because the rejected click at 600 does not move lastClickTime.
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
