/*
 * Reads the birth year, month and day from an ID-card number. `birth()` normalises 15- and
 * 18-character numbers to an eight-digit yyyyMMdd string, or returns null. The three getters slice
 * that string.
 */
package com.telnenia.nntyj_businessweiyundong.util;

/**
 * 从身份证号取出生年、月、日（18 位：第 7-14 位 yyyyMMdd；15 位：第 7-12 位 yyMMdd，年份补 19）
 * 号码长度不对或不是数字时返回 null
 */
public class IdCard {

    public static Short getYearByIdCard(String idCard) {
        String birth = birth(idCard);
        // Characters 0–4 of the yyyyMMdd string; null propagates from `birth()`.
        return birth == null ? null : Short.valueOf(birth.substring(0, 4));
    }

    public static Short getMonthByIdCard(String idCard) {
        String birth = birth(idCard);
        return birth == null ? null : Short.valueOf(birth.substring(4, 6));
    }

    public static Short getDateByIdCard(String idCard) {
        String birth = birth(idCard);
        return birth == null ? null : Short.valueOf(birth.substring(6, 8));
    }

    /** 出生日期 yyyyMMdd */
    static String birth(String idCard) {
        if (idCard == null) {
            return null;
        }
        // Surrounding spaces are ignored when judging length.
        String id = idCard.trim();
        String birth;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            // For 15 characters, the six digits yyMMdd become "19" + yyMMdd, for example "850607"
            // becomes "19850607".
            birth = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        // Only digits are checked, not date ranges, so a month like 13 would pass.
        return birth.matches("\\d{8}") ? birth : null;
    }
}
