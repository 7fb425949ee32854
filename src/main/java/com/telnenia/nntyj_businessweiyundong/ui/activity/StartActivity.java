/*
 * Runs the launch screen: it loads remote-client settings from a bundled properties file, fetches
 * a version-control payload on a worker thread, then decides where to go. Any exception reaches
 * the main-thread handler as what=0, which offers a retry dialog that reruns download. Otherwise
 * what=1 follows, and after one second the stored version code is compared with the installed one.
 * A missing or older stored code leads through the privacy agreement to WelcomeActivity. Otherwise
 * MainActivity opens, after any launch-intent extras are saved to preferences.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dou361.dialogui.DialogUIUtils;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.dialog.PrivacyDialog;
import com.telnenia.nntyj_businessweiyundong.dialog.WebCustomDialog;
import com.telnenia.nntyj_businessweiyundong.util.AppConfigUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动页
 */

public class StartActivity extends BaseActivity {
    /**
     * Loading dialog shown during a retry; handleMessage dismisses it before acting on the next
     * result.
     */
    public Dialog dialog;
    /**
     * Opened on the main thread in download and read by the worker that initialises RMIClient
     * settings; if opening throws, it keeps its earlier value.
     */
    InputStream is = null;

    /**
     * Stays 0 if the package lookup fails, so any stored code of 0 or more then counts as not
     * older.
     */
    int currentVersionCode;//当前版本号
    /**
     * Read from the "version" preferences that WelcomeActivity writes when its start button is
     * tapped; -1 means nothing has been stored yet.
     */
    int saveVersionCode;

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        String action = getIntent().getAction();
        Intent.ACTION_VIEW.equals(action);
    }

    @Override
    protected void download() {

        try {
            is = getResources().getAssets().open("midware-client.properties");
            if (is == null) {
                LogUtil.showLogE("读取文件失败");
            } else {
                LogUtil.showLogE("读取文件成功");
            }
        } catch (Exception e) {
            LogUtil.showLogE("读取失败");
        }
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                // Settings are initialised before every invoke, so each retry uses the stream just
                // reopened above.
                RMIClient.initSettings(new RMIClientSettingsInitializerUtil(is));
                Map<String, Object> map = new HashMap<>();
                Message message = new Message();
                try {
                    // The request carries an empty parameter map. A reply missing returnCode,
                    // message or data throws and takes the failure path.
                    String result = (String) RMIClient.invoke(new PublicParams("/appVersion/otherController"), map);
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = jsonObject.getInt("returnCode");
                    String resultMessage = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    // Only returnCode 0 stores data, under "controller" in "versionController"; a
                    // non-zero code still reaches what=1, so routing continues with whatever was
                    // stored earlier.
                    if (returnCode == 0) {
                        SharedPreferences sharedPreferences = getSharedPreferences("versionController", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("controller", data);
                        editor.commit();
                    }
                    message.what = 1;
                    message.obj = handler.sendMessage(message);
                } catch (Exception e) {
                    message.what = 0;
                    handler.sendMessage(message);
                    LogUtil.showLogI("e:" + e.getMessage());
                }
            }
        }, 1000);
    }

    /**
     * 跳转
     */
    private void jumpActivity() {
        Intent intent = new Intent(StartActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On the first attempt the field is still null; after a retry it holds the loading
            // dialog from the retry button.
            if (dialog != null && dialog.isShowing()) {
                DialogUIUtils.dismiss(dialog);
            }
            switch (msg.what) {
                case 0://失败
                    // This local dialog shadows the field, hence the explicit
                    // StartActivity.this.dialog in the button action.
                    final WebCustomDialog dialog = new WebCustomDialog(StartActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("网络错误，请重新加载!");
                    dialog.setCancelable(false);
                    // Confirming shows a non-cancelable loading dialog and calls download again,
                    // so the whole request, settings load included, repeats for each retry.
                    dialog.setYesOnclickListener("确定", () -> {
                        dialog.dismiss();
                        StartActivity.this.dialog = DialogUIUtils.showLoading(StartActivity.this, "加载中...", false, true, true, true).show();
                        download();
                    });
                    dialog.show();
                    break;
                case 1://成功
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences sharedPreferences = getSharedPreferences("version", Context.MODE_PRIVATE);
                            saveVersionCode = sharedPreferences.getInt("versionCode", -1);
                            PackageManager manager = getPackageManager();
                            PackageInfo info;

                            try {
                                info = manager.getPackageInfo(getPackageName(), 0);
                                currentVersionCode = info.versionCode;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: stored 5 with installed 6 takes the agreement path; stored
                            // 6 with installed 6 goes to MainActivity.
                            if (saveVersionCode == -1 || saveVersionCode < currentVersionCode) {
                                LogUtil.showLogE("第一次启动");
                                final PrivacyDialog privacyDialog = new PrivacyDialog(StartActivity.this);
                                privacyDialog.setTitle("使用须知");
                                privacyDialog.setNoOnclickListener("退出", new PrivacyDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        privacyDialog.dismiss();
                                        finish();
                                    }
                                });
                                privacyDialog.setYesOnclickListener("同意", new PrivacyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        // Records agreement so later launches with a missing or
                                        // older stored code skip this dialog and go straight to
                                        // WelcomeActivity.
                                        AppConfigUtil.setIsAgree(StartActivity.this, true);
                                        privacyDialog.dismiss();
                                        jumpActivity();
                                    }
                                });
                                privacyDialog.setCancelable(false);
                                // A user who agreed before, for example ahead of an update, is not
                                // asked again but still passes through WelcomeActivity.
                                if (!AppConfigUtil.getIsAgree(StartActivity.this)) {
                                    privacyDialog.show();
                                } else {
                                    jumpActivity();
                                }
                            } else {
                                LogUtil.showLogE("非第一次启动");
                                LogUtil.showLogE("saveVersionCode：" + saveVersionCode + " ; currentVersionCode:" + currentVersionCode);
                                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                                // Both branches open MainActivity and finish; extras are copied
                                // first only when the intent carries any.
                                if (getIntent() != null) {
                                    Bundle bundle = getIntent().getExtras();
                                    if (bundle != null) {
                                        // Missing keys yield false and null; both are written to
                                        // "pushData", replacing or clearing values saved by an
                                        // earlier launch.
                                        boolean isJpush = bundle.getBoolean("isJpush");
                                        String data = bundle.getString("cn.jpush.android.EXTRA");
                                        LogUtil.showLogE("isJpush:" + isJpush + ";data:" + data);
                                        SharedPreferences sharedPreferences1 = getSharedPreferences("pushData", 0);
                                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                                        editor.putBoolean("isJpush", isJpush);
                                        editor.putString("cn.jpush.android.EXTRA", data);
                                        editor.commit();
                                        // Set whenever extras exist, even when isJpush is false.
                                        Utils.isPush = true;
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }
                    }, 1000);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }


    @Override
    protected void inntEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the Umeng analytics agent; the two calls stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getNewPage() {
    }
}
