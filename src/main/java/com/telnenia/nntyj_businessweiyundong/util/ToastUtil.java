/*
 * Shows a short, centred toast whose view is the etoast layout, with the text placed in mbMessage.
 * showText remembers the application context from any caller that passes one. show, which takes no
 * Context, uses that remembered context; before one is stored, it asks ActivityThread for the
 * current application by reflection, and it drops the text if that fails too.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示：文字放进 EToast 的布局（com.norlavo.toast.R.layout.etoast 的 mbMessage）里显示。
 * show(String) 没有 Context，用应用的 Context。
 */
public class ToastUtil {

    /**
     * Overwritten on every showText call with a non-null context, and read by show.
     */
    private static Context appContext;

    public static void showText(Context context, String text) {
        if (context == null) {
            // A null context falls through to show, which may still find one to use.
            show(text);
            return;
        }
        appContext = context.getApplicationContext();
        makeToast(context, text);
    }

    public static void show(String text) {
        Context context = appContext != null ? appContext : currentApplication();
        // When no context can be found at all, the text is dropped silently.
        if (context != null) {
            makeToast(context, text);
        }
    }

    private static void makeToast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(com.norlavo.toast.R.layout.etoast, null);
        ((TextView) view.findViewById(com.norlavo.toast.R.id.mbMessage)).setText(text);
        // The layout is inflated with the caller's context, so it follows that context's theme;
        // the Toast itself is built on the application context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 没有 Application 子类，也没有人传 Context 时，向 ActivityThread 取当前应用 */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflective failure, including a missing class or method, ends here as null.
            return null;
        }
    }
}
