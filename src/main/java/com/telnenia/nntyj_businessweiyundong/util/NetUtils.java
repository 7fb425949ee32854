/*
 * Checks connectivity and, if the device is offline, prompts the user. `connetNet` returns quietly
 * when online. When offline it shows a dialog only on a live Activity and falls back to a toast
 * otherwise.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态：请求失败后调用 connetNet，没有网络时提示用户去打开网络设置。
 */
public class NetUtils {

    /** 当前是否连着网 */
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that exists but is not connected, both count as offline.
        return info != null && info.isConnected();
    }

    /**
     * 检查网络；没有网络时（且 context 是仍在前台的页面）弹框询问是否打开网络设置。
     */
    public static void connetNet(final Context context) {
        if (context == null || isConnected(context)) {
            return;
        }
        // A dialog needs a live Activity window, so an application context or a finishing page
        // gets a toast instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ToastUtil.showText(context, "网络不可用，请检查网络设置");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the Activity branch, so `context` here is an Activity and
                        // needs no new-task flag.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
