/*
 * Splits a venue coordinate string at its comma and returns the latitude or the longitude part as
 * text, choosing the order from the size of the first number. Each getter splits and parses again,
 * so both throw on the same malformed input.
 */
package com.telnenia.nntyj_businessweiyundong.util;

/**
 * 场馆坐标 staCoordinate 的解析。坐标串是 "纬度,经度"（也接受中文逗号）；
 * 若第一个数超出纬度范围（|x| &gt; 90），则按 "经度,纬度" 处理。
 */
public class StaCoordinateHelp {

    public static String getCoordinates_latitude(String staCoordinate) {
        String[] p = split(staCoordinate);
        return latitudeFirst(p) ? p[0] : p[1];
    }

    public static String getCoordinates_longitude(String staCoordinate) {
        String[] p = split(staCoordinate);
        return latitudeFirst(p) ? p[1] : p[0];
    }

    private static String[] split(String staCoordinate) {
        // For example, " 108.32 ， 22.81 " becomes ["108.32", "22.81"]. Any parts after the second
        // are ignored.
        String[] p = staCoordinate.trim().split("\\s*[,，]\\s*");
        if (p.length < 2) {
            throw new IllegalArgumentException("坐标格式错误:" + staCoordinate);
        }
        return p;
    }

    private static boolean latitudeFirst(String[] p) {
        // With the split above, 108.32 is over 90, so p[1] ("22.81") is taken as the latitude. A
        // first part that is not a number throws NumberFormatException.
        return Math.abs(Double.parseDouble(p[0])) <= 90;
    }
}
