/*
 * Changes the signed-in user's phone number in two server steps that share sessionId. The code
 * button checks the number, calls sendSms() (posting to "/appUser/revisePhoneSend") and locks
 * itself for a countdown. A what 4 reply stores the returned sessionId. Submit runs Update(),
 * which sends the new phone, user id, sessionId and entered code to "/appUser/revisePhone". A what
 * 1 reply with returnCode 0 saves the phone under "userInfo" and closes the screen after one
 * second. A failure of either call arrives as what 2.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity_bate {
    EditText ueser_name;
    EditText verification_code_et;
    TextView btn;
    ProgressDialog progressDialog;
    TextView submit;
    TitleBarBate titleBar;
    /**
     * Set only by a successful what 4 reply and sent as-is by Update(), so it stays null until a
     * code request has succeeded.
     */
    String sessionId;

    @Override
    protected void innt() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("修改手机号");
    }

    @Override
    protected void inntEvent() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank and format checks both use the trimmed text, so leading or trailing spaces
                // are ignored here.
                if ("".equals(ueser_name.getText().toString().trim())) {
                    ToastUtil.showText(ModifyPhoneActivity.this, "请输入手机号");
                    return;
                }
                if (!MyUtil.isMobileNO(ueser_name.getText().toString().trim())) {
                    ToastUtil.showText(ModifyPhoneActivity.this, "请正确输入手机号");
                    return;
                }
                // The request and the countdown start together; the countdown runs whether or not
                // the code request later succeeds.
                sendSms();
                // 禁用获取验证码按钮60秒
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn.setEnabled(false);
                        // Integer division of the remaining milliseconds: 45,500 ms left shows
                        // "(45)".
                        btn.setText("已发送" + "(" + millisUntilFinished / 1000 + ")");
                        btn.setBackground(getResources().getDrawable(R.drawable.shape_unchecknub));
                    }

                    @Override
                    public void onFinish() {
                        btn.setEnabled(true);
                        btn.setText("重新获取");
                        btn.setBackground(getResources().getDrawable(R.drawable.shape_checknub));
                    }
                }.start();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPhoneActivity.this.Update();

            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the revise reply, 2 is a failure of either call, 3 does nothing, and 4 is
            // the code-request reply.
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("returnCode");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            ToastUtil.showText(ModifyPhoneActivity.this, message);
                            // On success the new number is read again from the field, trimmed,
                            // when this runnable runs one second later. It is written to the
                            // "userInfo" preferences before finish().
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences sp = ModifyPhoneActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("phone", ueser_name.getText().toString().trim());
                                    editor.commit();
                                    finish();
                                }
                            }, 1000);
                        } else {
                            DialogUtils.dismissDialog(progressDialog);
                            ToastUtil.showText(ModifyPhoneActivity.this, message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }
                    break;
                // Shared failure path for both sendSms() and Update(); it dismisses the dialog and
                // shows a network hint.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(ModifyPhoneActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(ModifyPhoneActivity.this);
                    break;
                case 3:

                    break;
                case 4:
                    String result1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result1);
                        int code = jsonObject.getInt("returnCode");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A reply without data.sessionId throws here and is caught below,
                            // which leaves the previous sessionId in place.
                            sessionId = data.getString("sessionId");
                            LogUtil.showLogE("获取服务器返回的sessionId");
                            ToastUtil.showText(ModifyPhoneActivity.this, "获取验证码成功");
                        } else {
                            String message = jsonObject.getString("message");
                            ToastUtil.showText(ModifyPhoneActivity.this, message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("验证码解析异常");
                    }

                    break;
            }
        }
    };

    private void Update() {
        // Only an exactly empty code is rejected; the text is not trimmed.
        if ("".equals(verification_code_et.getText().toString())) {
            ToastUtil.showText(this, "请输入验证码");
            return;
        }
        progressDialog = ProgressDialog.show(ModifyPhoneActivity.this, "", "数据请求中...请稍后");
        // Touching outside closes the dialog, but the request keeps running and its reply is still
        // handled.
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Unlike the checks in the button listener, the phone is sent untrimmed.
                params.put("newPhone", ueser_name.getText().toString());
                params.put("userId", MyUtil.getUserId(ModifyPhoneActivity.this));
                params.put("sessionId", sessionId);
                params.put("yzm", verification_code_et.getText().toString());
                Message message = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/appUser/revisePhone");
                    String result = RMIClient.invoke(publicParams, params);
                    LogUtil.showLogE("修改手机号返回结果:" + result);
                    message.what = 1;
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }, 1000);
    }


    @Override
    protected void download() {

    }

    /**
     * Runs on its own plain thread with no progress dialog; the reply is handled as what 4 or 2.
     */
    public void sendSms() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phone", ueser_name.getText().toString());
                Message msg = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/appUser/revisePhoneSend");
                    String result = RMIClient.invoke(publicParams, params);
                    LogUtil.showLogE("获取验证码:" + result);
                    msg.what = 4;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifyphone;
    }
}
