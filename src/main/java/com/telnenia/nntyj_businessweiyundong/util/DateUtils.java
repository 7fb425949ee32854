/*
 * Formats dates as zero-padded "yyyy-MM-dd" strings, from milliseconds or from separate year,
 * month and day.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具（运动记录按 yyyy-MM-dd 的 dateTag 归档）
 */
public class DateUtils {

    /** 毫秒时间 → "yyyy-MM-dd" */
    public static String getStringDateShort(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** 年、月、日 → 补零的 "yyyy-MM-dd" */
    public static String formatStringDateShort(int year, int month, int day) {
        // Values are printed as given, with no +1 applied, so `month` must already be 1-based.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
