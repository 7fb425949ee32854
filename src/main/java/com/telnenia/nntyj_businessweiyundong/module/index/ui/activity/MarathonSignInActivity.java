/*
 * Shows the entry information screen for one marathon and explains how to take part. It uses the
 * same pattern as the details screen: download calls "/match/get" on a worker thread with mthId
 * and, when known, the user id, and mHandler receives the result on the main thread. On success
 * mHandler only dismisses the progress dialog; on failure it also shows a toast and calls
 * NetUtils.connetNet.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.dialog.CustomSignDialog;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class MarathonSignInActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    ProgressDialog progressDialog;
    int mthStatus;
    /**
     * Read from the "mthId" intent extra in innt, with -1 when it is missing; download sends it as
     * "id".
     */
    long mthId;

    @Override

    protected int getLayoutId() {
        return R.layout.activity_marthonsignin;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        mthId = getIntent().getLongExtra("mthId", -1);
        LogUtil.showLogE("mthId:" + mthId + ";userId:" + MyUtil.getUserId(this));
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("参赛信息");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        progressDialog = ProgressDialog.show(this, "", "数据获取中");
        progressDialog.setCanceledOnTouchOutside(false);
        // The call runs off the main thread; what 1 carries the JSON string and what 0 signals
        // that an exception was thrown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> para = new HashMap<>();
                    para.put("id", mthId);
                    // The "userId" entry is sent only when MyUtil.getUserId returns a value other
                    // than -1.
                    if (-1 != MyUtil.getUserId(MarathonSignInActivity.this)) {
                        para.put("userId", MyUtil.getUserId(MarathonSignInActivity.this));
                    }
                    String jsonString = RMIClient.invoke(new PublicParams("/match/get"), para);
                    LogUtil.showLogE("查询赛事详情接口" + jsonString);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = jsonString;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On success the progress dialog is dismissed and the JSON string is read into a
                // local; no view is updated from it.
                case 1:
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                    String jsonString = (String) msg.obj;
                    break;
                // The failure path dismisses the dialog, shows a network error toast and hands
                // over to NetUtils.connetNet.
                case 0:
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showText(MarathonSignInActivity.this, "网络异常，请检查网络");
                    NetUtils.connetNet(MarathonSignInActivity.this);
                    break;
            }
        }
    };

    @OnClick({R.id.submit_enter})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.submit_enter:
                // The dialog's listener closes over this local, which it uses to dismiss itself
                // when the confirm button is pressed.
                CustomSignDialog dialog = new CustomSignDialog(mContext);
                dialog.setMessage("请在“运动轨迹”页面点击“开始”按钮，记录运动里程并完成比赛。");
                dialog.setYesOnclickListener("确定", new CustomSignDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        // After the dialog is dismissed, a toast is shown; the screen itself stays
                        // open.
                        ToastUtil.show("去个人中心");
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8090 returned for request 8080 or 8070 reloads the match data through
        // download.
        if (requestCode == 8080 && resultCode == 8090) {
            download();
            LogUtil.showLogE("回传值,重新加载页面");
        }
        if (requestCode == 8070 && resultCode == 8090) {
            download();
            LogUtil.showLogE("回传值,重新加载页面");
        }

    }
}
