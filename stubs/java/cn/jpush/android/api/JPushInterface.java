// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served; a push service): no push server here, so
// alias calls are only logged; the stopped/resumed switch is kept in the app's preferences so it reads back.
// ACTION_NOTIFICATION_OPENED and EXTRA_EXTRA name the broadcast and extra of an opened notification.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";

    private JPushInterface() {
    }

    /**
     * Only logs in this stub; the SDK sends the alias to the JPush server and reports the outcome
     * asynchronously.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i(TAG, "setAlias(" + sequence + ", " + alias + "): no push service, alias not sent");
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i(TAG, "deleteAlias(" + sequence + "): no push service, nothing sent");
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("stopped", false);
    }

    /**
     * Only stores the flag here; the SDK actually stops receiving pushes.
     */
    public static void stopPush(Context context) {
        Log.i(TAG, "stopPush");
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        Log.i(TAG, "resumePush");
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", false).apply();
    }
}
