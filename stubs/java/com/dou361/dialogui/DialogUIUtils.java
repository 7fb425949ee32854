// Stand-in for DialogUI's DialogUIUtils (com.dou361.dialogui, not served): the loading dialog, alert, multi-choice
// list, bottom sheet, long toast and dismiss that the app calls, built in code from the platform's dialogs.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

public class DialogUIUtils {

    /**
     * A dialog that is built but not shown yet; show() shows it and hands it back.
     */
    public static class BuildBean {
        private final Dialog dialog;

        BuildBean(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }

    /**
     * A spinner with a message, side by side or one above the other, on a white or a dark rounded card.
     */
    public static BuildBean showLoading(Context context, CharSequence msg, boolean horizontal, boolean cancelable,
                                        boolean cancelOutside, boolean whiteBackground) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(context, 16);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(card(context, whiteBackground ? Color.WHITE : 0xCC000000));
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(whiteBackground ? Color.DKGRAY : Color.WHITE);
        text.setPadding(pad / 2, pad / 2, pad / 2, 0);
        box.addView(text);

        Dialog dialog = bare(context);
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return new BuildBean(dialog);
    }

    public static BuildBean showMdAlert(Context context, CharSequence title, CharSequence msg,
                                        final DialogUIListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", (d, which) -> listener.onPositive())
                .setNegativeButton("取消", (d, which) -> listener.onNegative())
                .create();
        return new BuildBean(dialog);
    }

    /**
     * A list of check boxes; each tick is written into checked at once, so onPositive reads the choice there.
     */
    public static BuildBean showMdMultiChoose(Context context, CharSequence title, CharSequence[] items,
                                              final boolean[] checked, final DialogUIListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, which) -> listener.onPositive())
                .setNegativeButton("取消", (d, which) -> listener.onNegative())
                .create();
        return new BuildBean(dialog);
    }

    /**
     * A sheet of entries with a separate bottom button, placed at gravity; a tap closes it and reports the entry.
     */
    public static BuildBean showSheet(Context context, List<TieBean> items, CharSequence bottomText, int gravity,
                                      boolean cancelable, boolean cancelOutside, final DialogUIItemListener listener) {
        final Dialog dialog = bare(context);
        int pad = dp(context, 8);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(pad, pad, pad, pad);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(card(context, Color.WHITE));
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String title = items.get(i).getTitle();
            TextView row = sheetRow(context, title, 0xFF333333);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onItemClick(title, position);
            });
            group.addView(row);
        }
        sheet.addView(group);

        TextView bottom = sheetRow(context, bottomText, 0xFF1E88E5);
        bottom.setBackground(card(context, Color.WHITE));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        bottom.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onBottomBtnClick();
        });
        sheet.addView(bottom, params);

        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new BuildBean(dialog);
    }

    /**
     * A long toast; no context is handed in, so it uses the running application's.
     */
    public static void showToastLong(String msg) {
        Toast.makeText(application(), msg, Toast.LENGTH_LONG).show();
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Dialog bare(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static TextView sheetRow(Context context, CharSequence text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        int pad = dp(context, 14);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    private static GradientDrawable card(Context context, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(context, 8));
        return bg;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
