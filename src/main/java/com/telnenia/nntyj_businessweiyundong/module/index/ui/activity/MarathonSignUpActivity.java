/*
 * Collects a runner's name, phone, email, sex and race choice for a marathon sign-up, checks that
 * each one is filled in, and shows a confirmation dialog that summarises them. The radio-group
 * listeners set up in initView keep the sex and intProject codes current, and doClick reads those
 * codes together with the text fields when the submit view is clicked. Confirming the dialog
 * starts a background request for the match whose id is mthId, then at once opens
 * MarathonSignInActivity with the same mthId. The worker thread reports back through mHandler with
 * code 1 when a reply arrives and code 0 on any exception, and the handler dismisses the progress
 * dialog in both cases.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.dialog.CustomTextDialog;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.RegisMatchInfoBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

public class MarathonSignUpActivity extends BaseActivity_bate {

    /**
     * These view fields are package-visible so MarathonSignUpActivity_ViewBinding can assign them
     * from the layout. They are null before that binding runs and again after its unbind.
     */
    TitleBarBate titleBar;
    EditText et_phone;
    EditText et_email;
    EditText et_name;
    RadioGroup rg_project;
    RadioGroup rg_sex;
    RadioButton rb_man;
    RadioButton rb_women;
    RadioButton rb_ten;
    RadioButton rb_half;
    RadioButton rb_all;

    /**
     * Created in submit_enter on the main thread and dismissed by mHandler, which null-checks it
     * because the handler has no other guarantee it was shown.
     */
    ProgressDialog progressDialog;
    /**
     * -1 means no choice yet, which doClick rejects. rb_man sets 0 and rb_women sets 1.
     */
    private int sex=-1;
    /**
     * -1 means no choice yet. rb_ten, rb_half and rb_all set 2, 3 and 4, and doClick maps these
     * codes to the race label.
     */
    private int intProject=-1;
    /**
     * Read from the launching intent in innt. It is -1 when the intent carries no "mthId" extra,
     * and whatever it holds is sent as the match id.
     */
    long mthId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marthonsignup;
    }
    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("报名信息");

    }

    @Override
    protected void initView() {
        // Only the two known button ids change sex. A cleared group reports checkedId -1, matches
        // neither test and keeps the last value.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== rb_man.getId()){
                    sex=0;
                }
                if(checkedId== rb_women.getId()){
                    sex=1;
                }
            }
        });
        // Same pattern as the sex group: a checkedId matching none of the three buttons leaves
        // intProject unchanged.
        rg_project.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== rb_ten.getId()){
                    intProject=2;
                }
                if(checkedId== rb_half.getId()){
                    intProject=3;
                }
                if(checkedId== rb_all.getId()){
                    intProject=4;
                }
            }
        });
    }

    @Override
    protected void innt() {
        // getLongExtra falls back to -1 here, so a caller that omits the extra still reaches
        // submit_enter with id -1.
        mthId = getIntent().getLongExtra("mthId",-1);
        LogUtil.showLogE("mthId:"+mthId+";userId:"+MyUtil.getUserId(this));
    }

    public void doClick(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order: name, phone, email, sex, project. The first failure
            // shows one toast and returns. TextUtils.isEmpty only rejects empty text, so a value
            // of just spaces passes.
            case R.id.submit_enter:

                String name=et_name.getText().toString();
                String phone=et_phone.getText().toString();
                String email=et_email.getText().toString();
                if(TextUtils.isEmpty(name)){
                    ToastUtil.show("请输入你的名字");
                     return;
                }
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show("请输入手机号码");
                    return;
                }
                if(TextUtils.isEmpty(email)){
                    ToastUtil.show("请输入你的邮箱");
                    return;
                }
                if(sex==-1){
                    ToastUtil.show("请选择性别");
                    return;
                }
                if(intProject==-1){
                    ToastUtil.show("请选择参赛项目");
                    return;

                }
                final String strSex;
                final String strProject;
                // sex can only be 0 or 1 here because -1 was rejected above, so the else branch
                // means 1.
                if (sex==0){
                    strSex="男";
                }else{
                    strSex="女";
                }
                // After validation intProject is 2, 3 or 4, so the final else covers 4.
                if(intProject==2){
                    strProject="10公里健康跑";
                }else if(intProject==3){
                    strProject="半程马拉松";
                }else{
                    strProject="全程马拉松";
                }
               // A new dialog is built on every tap. Both button listeners capture it as a final
               // local so they can dismiss it.
               final CustomTextDialog dialog=new CustomTextDialog(mContext);
               dialog.setTitle("信息确认");
               StringBuffer buffer=new StringBuffer();
               buffer.append("姓         名："+name).append("\n");
               buffer.append("性         别："+strSex).append("\n");
               buffer.append("手机号码："+phone).append("\n");
               buffer.append("邮         箱："+email).append("\n");
               buffer.append("手机号码："+phone).append("\n");
               buffer.append("参赛项目："+strProject);
               dialog.setMessage(buffer.toString());
               dialog.setNoOnclickListener("返回修改", new CustomTextDialog.onNoOnclickListener() {
                   @Override
                   public void onNoClick() {
                       dialog.dismiss();
                   }
               });
               // The request is started and the sign-in screen is launched right away, without
               // waiting for the reply that mHandler later processes.
               dialog.setYesOnclickListener("确定", new CustomTextDialog.onYesOnclickListener() {
                   @Override
                   public void onYesClick() {
                       dialog.dismiss();
                       submit_enter();
                       Intent intent=new Intent(MarathonSignUpActivity.this,MarathonSignInActivity.class);
                       intent.putExtra("mthId",mthId);
                       startActivity(intent);
                   }
               });
                dialog.show();
                break;
        }
    }

    private void submit_enter() {

        // Shown on the main thread before the worker starts. Touches outside the dialog do not
        // close it.
        progressDialog = ProgressDialog.show(MarathonSignUpActivity.this, "", "数据获取中");
        progressDialog.setCanceledOnTouchOutside(false);
        // RMIClient.invoke returns its reply synchronously, so the call runs on a separate thread
        // and hands results back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret = null;
                try {
                    PublicParams params = new PublicParams("/match/get");
                    Map p = new HashMap();
                    p.put("id", mthId);
                    // userId is only sent when MyUtil.getUserId returns something other than -1,
                    // so requests from a signed-out user omit the key.
                    if (-1 != MyUtil.getUserId(MarathonSignUpActivity.this)) {
                        p.put("userId", MyUtil.getUserId(MarathonSignUpActivity.this));
                    }
                    ret = RMIClient.invoke(params, p);
                    LogUtil.showLogE("查询赛事详情接口" + ret);
                    // Code 1 carries the raw reply string in obj. The catch below turns any
                    // exception, including one thrown by invoke, into code 0 with no payload.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = ret;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity (the
     * main thread), so handleMessage can touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On failure the handler dismisses the progress dialog, shows a network-error
                // toast and calls NetUtils.connetNet.
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showText(MarathonSignUpActivity.this, "网络异常，请检查网络");
                    NetUtils.connetNet(MarathonSignUpActivity.this);
                    break;
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String ret = (String) msg.obj;
                    RegisMatchInfoBean infoBean = null;

                    // Malformed JSON is caught and logged so handleMessage never throws on a bad
                    // reply.
                    try {
                       infoBean = new Gson().fromJson(ret, RegisMatchInfoBean.class);
                    }catch (Exception e){
                        LogUtil.showLogE("RegisMatchInfoActivity解析异常");
                    }

                    break;
            }
        }
    };

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }
}
