/*
 * Checks form input against fixed patterns. Email and mobile numbers are trimmed and matched
 * against a regex. An ID number must match the 15- or 18-digit shape, carry a real birth date no
 * later than today, and, if it has 18 characters, end in the right check character. isIDCard runs
 * these checks in that order and stops at the first one that fails.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 表单校验：身份证号、邮箱、手机号
 */
public class Validator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{16}[0-9Xx]$");
    private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{14}$");
    /**
     * There is one weight for each of the first 17 characters of an 18-character ID.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 身份证号：15 位或 18 位，出生日期是真实的日期且不晚于今天；18 位的还要末位校验码正确
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (!ID_18.matcher(id).matches() && !ID_15.matcher(id).matches()) {
            return false;
        }
        // The birth-date string comes from IdCard.birth. A null result fails the check.
        if (!isBirthDate(IdCard.birth(id))) {
            return false;
        }
        // A 15-digit ID has no check character, so it passes once its date is valid.
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted digit sum modulo 11 indexes ID_CHECK_CODES. A remainder of 2 selects 'X',
        // and toUpperCase lets a lower-case 'x' match too.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        if (yyyyMMdd == null) {
            return false;
        }
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Years before 1900 and months outside 1 to 12 fail before any Calendar work is done.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        // clear() zeroes the time fields, so the date is midnight of that day; a birth date equal
        // to today is not after now and passes.
        date.clear();
        date.set(year, month - 1, 1);
        // The day is checked against the real length of the month: 20230229 fails because February
        // 2023 has 28 days, while 20240229 passes.
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }
}
