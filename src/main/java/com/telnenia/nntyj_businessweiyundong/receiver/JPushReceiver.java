/*
 * Handles only the push library's notification-opened broadcast and relaunches the start screen.
 * It forwards the notification's extra payload together with a flag that marks the launch as
 * coming from a push. Every other broadcast action reaching this receiver is ignored.
 */
package com.telnenia.nntyj_businessweiyundong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnenia.nntyj_businessweiyundong.ui.activity.StartActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：用户点开通知后从启动页进入，StartActivity 读 isJpush 和推送的附加字段，MainActivity 再打开消息页。
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            LogUtil.showLogE("用户点开了通知：" + extra);
            Intent start = new Intent(context, StartActivity.class);
            // The isJpush flag lets the start screen tell this launch apart from a normal app
            // start.
            start.putExtra("isJpush", true);
            start.putExtra(JPushInterface.EXTRA_EXTRA, extra);
            // NEW_TASK is required when starting an activity from a receiver's non-activity
            // context. CLEAR_TOP removes activities above an existing StartActivity in that task.
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(start);
        }
    }
}
