/*
 * Gathers static helpers over a private "userInfo" preferences file and a few system services. The
 * login getters read keys that another screen writes, and each has a default for the logged-out
 * state. `isDoLogin` and `backLogin` gate actions on login. The time helpers format the current
 * time and parse server times through the shared `format` and `parse`. The label helpers turn
 * numeric codes into display text using the arrays in `BaseURL`.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 应用工具：登录信息（SharedPreferences "userInfo"，登录页写入：id、token、isLogin、phone、nickName、
 * userImage、un、h5token）、时间格式、类型标签等。
 */
public class MyUtil {

    private static final String USER_INFO = "userInfo";

    /**
     * The preferences are opened again on every call; every getter below reads through this.
     */
    private static SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------ 登录信息 ------------------------------------------------

    /** 用户id，未登录为 -1 */
    public static long getUserId(Context context) {
        return userInfo(context).getLong("id", -1L);
    }

    public static String getUserToken(Context context) {
        // An empty string is returned when no token is stored, so callers test for empty, not
        // null.
        return userInfo(context).getString("token", "");
    }

    public static String getUserPhone(Context context) {
        return userInfo(context).getString("phone", "");
    }

    /** 昵称 */
    public static String getUserName(Context context) {
        return userInfo(context).getString("nickName", "");
    }

    public static String getUserImage(Context context) {
        return userInfo(context).getString("userImage", "");
    }

    /** 登录时输入的账号 */
    public static String getUn(Context context) {
        return userInfo(context).getString("un", "");
    }

    /** H5 页面用的 token */
    public static String getH5Token(Context context) {
        return userInfo(context).getString("h5token", "");
    }

    public static boolean isLogin(Context context) {
        return userInfo(context).getBoolean("isLogin", false);
    }

    /** 已登录就执行 ionClick（参数为用户id），否则去登录 */
    public static void isDoLogin(Activity activity, IonClick ionClick) {
        // `ionClick` receives the id as a string; when the user is not logged in it is never
        // called.
        if (isLogin(activity)) {
            ionClick.click(String.valueOf(getUserId(activity)));
        } else {
            backLogin(activity);
        }
    }

    /** 打开登录页 */
    public static void backLogin(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        // Starting an activity from a non-Activity context needs a new task; an Activity context
        // keeps the login screen in its own stack.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------ 校验 ------------------------------------------------

    /** 手机号：1 开头的 11 位数字，第二位 3~9 */
    public static boolean isMobileNO(String mobiles) {
        // Anchored, so "13800000000" passes, while twelve digits or a second digit of 2 fail; null
        // returns false.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    // ------------------------------------------------ 时间 ------------------------------------------------

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentData() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss"（邮件发送时间） */
    public static String getTimeNowTogether() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 服务端时间（毫秒数或 "yyyy-MM-dd[ HH:mm[:ss]]"）→ "yyyy-MM-dd"；解析不了原样返回 */
    public static String getCurrentY_M_d(String time) {
        Date date = parse(time);
        // When parsing fails, the original text is shown unchanged and null becomes "", so the UI
        // never shows "null".
        return date == null ? (time == null ? "" : time) : format(date, "yyyy-MM-dd");
    }

    /** 服务端时间 → "MM-dd HH:mm"；解析不了原样返回 */
    public static String getCurrentM_d_H_m(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : format(date, "MM-dd HH:mm");
    }

    /** 从今天起 7 天的星期（今天显示“今天”） */
    public static List<String> getWeekOfDateList() {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // `DAY_OF_WEEK` runs from 1 (Sunday) to 7, so subtracting 1 indexes the array, which
            // starts with Sunday.
            list.add(i == 0 ? "今天" : weekDays[c.get(Calendar.DAY_OF_WEEK) - 1]);
            // Adding to `DAY_OF_MONTH` rolls over month and year ends.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** 从今天起 7 天的日期 "MM-dd" */
    public static List<String> getCalendar() {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(format(c.getTime(), "MM-dd"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static String format(Date date, String pattern) {
        // A new formatter is created on each call because `SimpleDateFormat` is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String t = time.trim();
        // Ten or more digits are read as epoch milliseconds.
        if (t.matches("\\d{10,}")) {
            return new Date(Long.parseLong(t));
        }
        // Tried from longest to shortest: a date-only value fails the first two patterns and
        // matches the third.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                sdf.setLenient(false);
                return sdf.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    // ------------------------------------------------ 标签 ------------------------------------------------

    /** 运动项目编码（1~8）→ 名称 */
    public static String getStringSportType(int type) {
        // Codes are 1-based: code 1 maps to index 0. 0, negative or too-large codes give "".
        return type >= 1 && type <= BaseURL.sportTypes.length ? BaseURL.sportTypes[type - 1] : "";
    }

    /** 场馆/俱乐部类型编码（0~10）→ 名称，其他编码为空串 */
    public static String getStringType(int type) {
        // Codes are 0-based and map straight to indexes 0–10.
        return type >= 0 && type < BaseURL.clubTypes.length ? BaseURL.clubTypes[type] : "";
    }

    /** 场馆性质：1 免费，2 商业性收费，3 学校 */
    public static String getStringStaMntNature(int nature) {
        switch (nature) {
            case 1:
                return "免费运动场馆";
            case 2:
                return "商业性收费场馆";
            case 3:
                return "学校运动场馆";
            default:
                return "";
        }
    }

    /** 金额（元）→ 两位小数 */
    public static String getMoneyStr(int money) {
        // The int is widened to double, so 5 becomes "5.00"; no cents are implied.
        return String.format(Locale.CHINA, "%.2f", (double) money);
    }

    /** 评论里的用户名：蓝色 */
    public static SpannableString setUserNameColor(String name) {
        SpannableString s = new SpannableString(name == null ? "" : name);
        // The span covers the whole text; an empty name gives an empty span.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#4A6A9C")), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    // ------------------------------------------------ 系统 ------------------------------------------------

    /** 屏幕宽高（px）：[0] 宽，[1] 高 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** 版本名 */
    public static String getVersion(Context context) {
        try {
            // Returns "" if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 收起软键盘 */
    public static void hintInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token to hide the
            // keyboard against.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 打开本应用的通知设置页，返回时回调 onActivityResult(requestCode) */
    public static void getAppNotificationIntent(Activity activity, int requestCode) {
        Intent intent = new Intent();
        // API 26 and later has a per-app notification settings page; earlier versions open the app
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
