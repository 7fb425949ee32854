/*
 * Shows a bottom dialog of wheel columns for year, month, day, hour and minute, and reports the
 * chosen moment as text. Both bounds are parsed once, in the constructor. show() seeds the
 * selected Calendar, and each wheel selection then goes through setField and refresh. That pair
 * clamps the value to the range and rebuilds every column's choices. The confirm button formats
 * the selected Calendar for the handler. Wheels, units and selected are shared state across these
 * calls, so show() must run before a selection means anything.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择器：年、月、日（showSpecificTime(true) 时再加时、分）滚轮，
 * 可选范围为构造时给出的起止时间（格式 yyyy-MM-dd HH:mm）；点“确定”回调 handle("yyyy-MM-dd HH:mm")
 */
public class CustomDatePicker {

    /**
     * Called once per confirm tap, before the dialog is dismissed.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Column order: index i of pickers and units always shows FIELDS[i], and refresh walks the
     * fields from largest to smallest in this order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * Holds the current choice; the wheels display it, and confirm formats it.
     */
    private final Calendar selected = Calendar.getInstance();
    private final DatePickerView[] pickers = new DatePickerView[FIELDS.length];
    private final View[] units = new View[FIELDS.length];

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        // parse falls back to the current time, so an unreadable bound becomes "now".
        start.setTime(parse(startDate, Calendar.getInstance()).getTime());
        end.setTime(parse(endDate, Calendar.getInstance()).getTime());
        // Seconds and milliseconds are zeroed on both bounds and on selected, so before/after in
        // refresh compare whole minutes only. A "now" fallback with 37 seconds would otherwise
        // sort after an end bound in the same minute.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", context.getResources().getColor(R.color.text2), density);
        TextView confirm = button(context, "确定", context.getResources().getColor(R.color.themeColor), density);
        View space = new View(context);
        bar.addView(cancel);
        // The weighted empty view pushes cancel to the left edge and confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            pickers[i] = new DatePickerView(context);
            pickers[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel texts are always plain digits such as "2023" or "03", so parseInt
                    // succeeds. refresh must follow, because a new year or month changes which
                    // days, hours and minutes are allowed.
                    setField(field, Integer.parseInt(text));
                    refresh();
                }
            });
            // The year column gets 1.4 times the weight of the others, since it shows four digits
            // against two.
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, (int) (180 * density), i == 0 ? 1.4f : 1f));
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            unit.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            units[i] = unit;
            wheels.addView(unit);
        }
        root.addView(wheels);

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.CHINA is fixed so the digits and separators stay the same whatever the
                // device locale is.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                dialog.dismiss();
            }
        });
    }

    private static TextView button(Context context, String text, int color, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        int p = (int) (14 * density);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    /**
     * 按 yyyy-MM-dd HH:mm 解析，不行再按 yyyy-MM-dd；都不行返回 fallback
     */
    private static Calendar parse(String time, Calendar fallback) {
        // The full pattern is tried first. "2023-05-02" fails it and then matches the date-only
        // pattern, which yields midnight.
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // With lenient parsing off, "2023-02-30" throws instead of rolling over to March
                // 2.
                format.setLenient(false);
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(time.trim()));
                return c;
            } catch (ParseException | NullPointerException e) {
                // 换下一种格式
            }
        }
        // A null time also lands here, because trim() throws NullPointerException, which is caught
        // above.
        return fallback;
    }

    /**
     * 是否显示时、分两列（不显示时回调里的时分即起始默认值）
     */
    public void showSpecificTime(boolean show) {
        // Indexes 3 and 4 are the hour and minute columns. Hiding them leaves the hour and minute
        // in selected untouched, so the result still includes them.
        for (int i = 3; i < FIELDS.length; i++) {
            pickers[i].setVisibility(show ? View.VISIBLE : View.GONE);
            units[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsLoop(boolean isLoop) {
        for (DatePickerView picker : pickers) {
            picker.setIsLoop(isLoop);
        }
    }

    /**
     * 弹出选择器，先选中 time（不在范围内时取最近的端点，解析不了时取当前时间）
     */
    public void show(String time) {
        // Any earlier choice is discarded; an unreadable time falls back to the current time.
        selected.setTime(parse(time, Calendar.getInstance()).getTime());
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        // refresh clamps the time into the range before the wheels are filled, so the dialog never
        // opens on a value outside the range.
        refresh();
        dialog.show();
    }

    /**
     * 改一个字段；改年、月时日期超出该月天数则取该月最后一天
     */
    private void setField(int field, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        if (field != Calendar.DAY_OF_MONTH) {
            // The day is parked at 1 first, so that changing the month or year cannot spill past
            // the end of a short month. Example: selected is 2023-01-31 and February is chosen.
            // day is 31, the date becomes 2023-02-01, and the maximum is 28, so the result is
            // 2023-02-28 rather than March 3.
            selected.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Calendar months count from 0, so the wheel's "02" is stored as 1.
        selected.set(field, field == Calendar.MONTH ? value - 1 : value);
        if (field != Calendar.DAY_OF_MONTH) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * 把选中时间限制在范围内，再按它重建各列可选的值并选中当前值
     */
    private void refresh() {
        // A time earlier than start or later than end is replaced by that bound.
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        // atStart stays true only while every larger field equals the start's field; only then is
        // the next column cut to the start's value. atEnd works the same way for the end.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = selected.getActualMinimum(field);
            int max = selected.getActualMaximum(field);
            if (atStart) {
                // Example: start 2020-03-15 10:00, end 2024-06-01 00:00, selected 2020-05-02.
                // Years run 2020 to 2024. Months run "03" to "12", since the year equals the start
                // year. Days run 1 to 31, since May is not the start month.
                min = start.get(field);
            }
            if (atEnd) {
                max = end.get(field);
            }
            // Month values are stored 0-based but displayed 1-based, so they are shifted by 1 for
            // display.
            int offset = field == Calendar.MONTH ? 1 : 0;
            List<String> values = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                values.add(String.format(Locale.CHINA, field == Calendar.YEAR ? "%d" : "%02d", v + offset));
            }
            int current = selected.get(field);
            pickers[i].setData(values);
            // The selected text is built with the same format as the list entries, so setSelected
            // finds it by string equality.
            pickers[i].setSelected(String.format(Locale.CHINA, field == Calendar.YEAR ? "%d" : "%02d", current + offset));
            atStart = atStart && current == start.get(field);
            atEnd = atEnd && current == end.get(field);
        }
    }
}
