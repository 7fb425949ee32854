/*
 * Handles a VIEW link that opens the app; only a link whose query has type "0" and index "2" goes
 * on, and any other link finishes the activity. It then loads RMIClient settings from a bundled
 * asset, fetches a controller string from the server on a ThreadTask network thread, and stores it
 * in the "versionController" preferences when returnCode is 0. The worker reports to a main-thread
 * Handler. Code 1 opens MainActivity and posts a sticky H5OpenEvent, and code 0 offers a retry
 * dialog.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dou361.dialogui.DialogUIUtils;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.dialog.WebCustomDialog;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.H5OpenEvent;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class H5OpenAppActivity extends BaseActivity {


    /**
     * type and index hold the raw query values; a missing parameter leaves its field null, which
     * fails the check and finishes the activity.
     */
    String type;
    String index;
    public Dialog progressDialog;

    @Override
    protected void innt() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // A launch without ACTION_VIEW, or without a data URI, neither fetches nor finishes, so
        // the activity stays open.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                type = uri.getQueryParameter("type");
                index = uri.getQueryParameter("index");
                if ("0".equals(type) && "2".equals(index)) {
                    getVersionController();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    private void getVersionController() {
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> param = new HashMap<>();
                Message msg = new Message();
                try {
                    // The settings are read from the properties asset on every attempt, retries
                    // included, before the invoke runs.
                    InputStream inputStream = getResources().getAssets().open("midware-client.properties");
                    RMIClient.initSettings(new RMIClientSettingsInitializerUtil(inputStream));
                    PublicParams pm = new PublicParams("/appVersion/otherController");
                    String result = RMIClient.invoke(pm, param);
                    JSONObject json = new JSONObject(result);
                    int returnCode = json.getInt("returnCode");
                    String message = json.getString("message");
                    // getString throws when data is missing, which sends code 0 and the retry
                    // dialog, even though returnCode is only checked afterwards.
                    String data = json.getString("data");
                    if (returnCode == 0) {
                        SharedPreferences sp = getSharedPreferences("versionController", 0);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("controller", data);
                        editor.commit();
                    }
                    // Code 1 is sent whatever returnCode was, so a non-zero reply still opens
                    // MainActivity, just without storing the controller string.
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogI("e:" + e.getMessage());
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        }, 1000);
    }


    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // progressDialog is set only by the retry button, so the first attempt has nothing to
            // dismiss.
            if (progressDialog != null && progressDialog.isShowing()) {
                DialogUIUtils.dismiss(progressDialog);
            }
            switch (msg.what) {
                case 0:
                    WebCustomDialog dialog = new WebCustomDialog(H5OpenAppActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("网络错误，请重新加载!");
                    dialog.setCancelable(false);
                    // Retry shows a loading dialog and runs the whole fetch again; the next
                    // message dismisses that dialog before it handles the result.
                    dialog.setYesOnclickListener("确定", () -> {
                        dialog.dismiss();
                        progressDialog = DialogUIUtils.showLoading(H5OpenAppActivity.this, "加载中...", false, true, true, true).show();
                        getVersionController();
                    });
                    dialog.show();
                    break;
                case 1:
                    Intent localIntent = new Intent();
                    localIntent.setClass(H5OpenAppActivity.this, MainActivity.class);
                    startActivity(localIntent);

                    H5OpenEvent e = new H5OpenEvent();
                    e.setType(1);
                    // Posted sticky, so a subscriber that registers after MainActivity starts
                    // still receives the type 1 event.
                    EventBus.getDefault().postSticky(e);
                    // Finishing here means that going back from MainActivity does not return to
                    // this screen.
                    finish();
                    break;
            }
        }
    };

}
