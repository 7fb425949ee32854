/*
 * Shows the details of one online marathon and lets the user go on to sign up for it. download
 * fetches the match record from "/match/get" on a worker thread and posts the raw JSON, or a
 * failure flag, to mHandler, which fills the text views, sizes and loads the photo, and sets the
 * sign-up buttons from the match status. download sends mthId, which innt reads from the intent,
 * so innt has to run before download for the request to carry the passed id.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.RegisMatchInfoBean;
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

public class MarathonInfoActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.submit_enter)
    TextView submit_enter;
    @BindView(R.id.submit_cancel)
    TextView submit_cancel;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.mthName)
    TextView mthName;
    @BindView(R.id.mthAddr)
    TextView mthAddr;
    @BindView(R.id.sponsor)
    TextView sponsor;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.info)
    TextView info;
    /**
     * Replaced by each download call; mHandler dismisses whichever dialog was shown last, on
     * success and on failure alike.
     */
    ProgressDialog progressDialog;
    /**
     * Copied from the response; the values 0, 1 and 2 decide which of submit_enter and
     * submit_cancel are shown.
     */
    int mthStatus;
    /**
     * Set to -1 when the intent has no "mthId" extra, and sent as the "id" parameter of the
     * request.
     */
    long mthId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_marthoninfo;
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
        titleBar.setTitle("线上马拉松报名");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        // Touches outside the dialog don't close it, so the screen stays blocked until mHandler
        // dismisses it.
        progressDialog = ProgressDialog.show(this, "", "数据获取中");
        progressDialog.setCanceledOnTouchOutside(false);
        // The remote call runs off the main thread, and the result returns through mHandler as a
        // message with what 1 and the JSON string, or what 0 on any exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> para = new HashMap<>();
                    para.put("id", mthId);
                    // userId is added only when MyUtil.getUserId returns something other than -1,
                    // so a request made without a logged-in user carries only "id".
                    if (-1 != MyUtil.getUserId(MarathonInfoActivity.this)) {
                        para.put("userId", MyUtil.getUserId(MarathonInfoActivity.this));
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

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that builds the
     * activity, and every view update below runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                    String jsonString = (String) msg.obj;
                    RegisMatchInfoBean bean = null;
                    try {
                        // A parse failure, or data missing from the bean, jumps to the outer
                        // catch, which only logs; views filled before the failure keep their new
                        // text.
                        bean = new Gson().fromJson(jsonString, RegisMatchInfoBean.class);
                        sponsor.setText(bean.getData().getSponsor() == null ? "" : bean.getData().getSponsor());
                        info.setText(bean.getData().getMthInfo() == null ? "" : bean.getData().getMthInfo());
                        mthName.setText(bean.getData().getMthName() == null ? "" : bean.getData().getMthName());
                        mthAddr.setText(bean.getData().getMthAddr() == null ? "" : bean.getData().getMthAddr());
                        // The time line has its own catch, so a failure there still lets the
                        // status buttons and the photo be applied.
                        try {
                            time.setText(bean.getData().getMthBeginTime() + " 至 " + bean.getData().getMthEndTime());
                        }catch (Exception e){
                        }

                        mthStatus = bean.getData().getMthStatus();
                        // Status 1 with the user already applied shows submit_cancel; status 1
                        // without an application shows submit_enter and hides submit_cancel;
                        // status 2 hides submit_cancel; status 0 and any other value leave both
                        // buttons as they are.
                        switch (mthStatus) {
                            case 0:
                                break;
                            case 1:
                                if (bean.isApplyStatu()) {
                                    submit_cancel.setVisibility(View.VISIBLE);
                                } else {
                                    submit_enter.setVisibility(View.VISIBLE);
                                    submit_cancel.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                submit_cancel.setVisibility(View.GONE);
                                break;
                        }
                        LogUtil.showLogE("屏幕宽"+MyUtil.getScreenSize(MarathonInfoActivity.this)[0]);
                        // Image height is 3/5 of the screen width
                        ViewGroup.LayoutParams linearParams = iv.getLayoutParams();
                        // Integer division comes before the multiplication: a width of 1080 gives
                        // 1080 / 5 = 216, then 216 * 3 = 648, and a width of 1081 also gives 648.
                        linearParams.height = (MyUtil.getScreenSize(MarathonInfoActivity.this)[0] / 5) * 3;
                        linearParams.width = MyUtil.getScreenSize(MarathonInfoActivity.this)[0];
                        iv.setLayoutParams(linearParams);
                        LogUtil.showLogE("设置分辨率:"+ MyUtil.getScreenSize(MarathonInfoActivity.this)[0]);
                        // Loaded only after the layout params are set, so the photo is drawn into
                        // the 5:3 box.
                        Glide.with(MarathonInfoActivity.this).load(bean.getData().getMthPhoto()).into(iv);
                        LogUtil.showLogE("截取时间：" + MyUtil.getCurrentM_d_H_m(bean.getData().getMthBeginTime()));
                    } catch (Exception e) {
                        LogUtil.showLogE("RegisMatchInfoActivity解析异常");
                    }
                    break;
                case 0:
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showText(MarathonInfoActivity.this, "网络异常，请检查网络");
                    NetUtils.connetNet(MarathonInfoActivity.this);
                    break;
            }
        }
    };

    @OnClick({R.id.submit_enter})
    public void doClick(View view) {
        // Only submit_enter is handled here; it opens MarathonSignUpActivity with the same mthId.
        switch (view.getId()) {
            case R.id.submit_enter:
                startActivity(new Intent(MarathonInfoActivity.this, MarathonSignUpActivity.class).putExtra("mthId", mthId));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code, 8080 or 8070, combined with result code 8090 triggers a fresh
        // download, which shows a new progress dialog and refills the page.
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
