/*
 * Converts map point lists to and from semicolon-separated "latitude,longitude" text, and converts
 * single points both ways. Formatting turns empty input into an empty string. Parsing never
 * returns null for a list; unreadable points are dropped.
 */
package com.telnenia.nntyj_businessweiyundong.sport_motion;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹与字符串互转，用于存库：一个点是 "纬度,经度"，轨迹是用 ";" 连起来的点。
 */
public class MotionUtils {

    /** 轨迹 → "lat,lng;lat,lng;..." */
    public static String getLatLngPathLineString(List<LatLng> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (LatLng point : list) {
            // The separator goes only between points. A null point becomes an empty segment, so
            // [A, null, B] gives "a;;b", and parsing that skips the empty part.
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(amapLocationToString(point));
        }
        return sb.toString();
    }

    /** 点 → "lat,lng"，空点为 "" */
    public static String amapLocationToString(LatLng location) {
        if (location == null) {
            return "";
        }
        return location.latitude + "," + location.longitude;
    }

    /** "lat,lng;..." → 轨迹，格式不对的点跳过 */
    public static List<LatLng> parseLatLngLocations(String latLonStr) {
        List<LatLng> list = new ArrayList<>();
        if (latLonStr == null || latLonStr.isEmpty()) {
            return list;
        }
        // split drops trailing empty strings, so "a;b;" yields two points.
        for (String s : latLonStr.split(";")) {
            LatLng point = parseLatLngLocation(s);
            if (point != null) {
                list.add(point);
            }
        }
        return list;
    }

    /** "lat,lng" → 点，格式不对为 null */
    public static LatLng parseLatLngLocation(String latLonStr) {
        if (latLonStr == null) {
            return null;
        }
        String[] p = latLonStr.split(",");
        // Text without exactly one comma, such as "" or "1,2,3", is rejected.
        if (p.length != 2) {
            return null;
        }
        try {
            // trim allows spaces around numbers, as in "30.5, 120.1".
            return new LatLng(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
