/*
 * Drives a password-reset screen built on the register layout. One button asks the server to send
 * an SMS code for the entered phone and starts a 60-second countdown. The register button checks
 * the code and the new password, entered twice, before it submits the reset. Both network calls
 * run on plain background threads and report back through one main-thread Handler with message
 * codes 1 (reset reply), 2 (any request failure) and 4 (SMS reply). The SMS reply stores
 * sessionId, and the later reset request sends it, so the code request has to finish before the
 * form is submitted.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPSWActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.ueser_name)
    EditText ueser_name;
    @BindView(R.id.verification_code_et)
    EditText verification_code_et;
    @BindView(R.id.ueser_pawd)
    EditText ueser_pawd;
    @BindView(R.id.ueser_pawd_agin)
    EditText ueser_pawd_agin;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * Shown while the reset request runs; the Handler dismisses it on a failure code or a rejected
     * reply, and on success the activity finishes instead.
     */
    ProgressDialog progressDialog;
    /**
     * Set only by a successful SMS reply (message code 4); until then it stays null and is sent as
     * null with the reset request.
     */
    String sessionId;

    @Override
    protected void innt() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("忘记密码");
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
        // The reset form reuses the register layout, whose R.id.register view serves as the submit
        // button here.
        return R.layout.activity_register;
    }

    /**
     * Click target for both bound views. Each path returns at its first failed check, so at most
     * one validation toast appears per click.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                MyUtil.hintInput(this);
                // An empty phone is caught first, so it gets its own message instead of the format
                // message driven by MyUtil.isMobileNO.
                if ("".equals(ueser_name.getText().toString())) {
                    ToastUtil.showText(this, "请输入手机号");
                    return;
                } else if (MyUtil.isMobileNO(ueser_name.getText().toString()) == false) {
                    ToastUtil.showText(this, "请正确输入手机号");
                    return;
                }
                // The countdown starts as soon as the request thread is launched, whether the SMS
                // reply later succeeds or fails.
                sendSms();
                CountDownTimer timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn.setEnabled(false);
                        // Integer division truncates, so 59,400 ms left shows 59; the button is
                        // disabled again on every tick.
                        btn.setText("已发送(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        // The button is re-enabled only here, after 60 seconds, so the user can
                        // ask for another code.
                        btn.setEnabled(true);
                        btn.setText("重新获取");
                    }
                };
                timer.start();
                break;
            case R.id.register:
                MyUtil.hintInput(this);
                if ("".equals(verification_code_et.getText().toString())) {
                    ToastUtil.showText(this, "请输入验证码");
                    return;
                }
                // Length is checked on the trimmed text: "  abcd1234  " has 8 trimmed characters
                // and passes, while 7 or 17 characters fail.
                if ("".equals(ueser_pawd.getText().toString()) || ueser_pawd.getText().toString().trim().length() < 8 || ueser_pawd.getText().toString().trim().length() > 16) {
                    ToastUtil.showText(this, "请输入8至16位密码");
                    return;
                }
                if ("".equals(ueser_pawd_agin.getText().toString()) || ueser_pawd_agin.getText().toString().trim().length() < 8 || ueser_pawd_agin.getText().toString().trim().length() > 16) {
                    ToastUtil.showText(this, "请输入8至16位密码");
                    return;
                }
                // The letter-and-digit rule is delegated to Utils.InputFigureLetter and applied to
                // the trimmed first password.
                if (!Utils.InputFigureLetter(ueser_pawd.getText().toString().trim())) {
                    ToastUtil.showText(this, "密码必须为字母加数字，请正确输入");
                    return;
                }
                // The untrimmed texts are compared, so the two fields must match exactly, spaces
                // included.
                if (!ueser_pawd.getText().toString().equals(ueser_pawd_agin.getText().toString())) {
                    ToastUtil.showText(this, "两次输入的新密码不一致");
                    return;
                }
                progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
                // Touching outside closes the dialog but does not stop the request thread, and its
                // reply is still handled.
                progressDialog.setCanceledOnTouchOutside(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("phone", ueser_name.getText().toString());
                        params.put("password", ueser_pawd.getText().toString());
                        params.put("sessionId", sessionId);
                        // Only whether sessionId is set is logged, never its value.
                        LogUtil.showLogE("sessionId:" + (sessionId != null ? "***" : null));
                        params.put("yzm", verification_code_et.getText().toString());
                        String result = null;
                        Message msg = new Message();
                        try {
                            PublicParams pm = new PublicParams("/appUser/forgetPwd");
                            result = RMIClient.invoke(pm, params);
                            LogUtil.showLogE("注册返回结果:" + result);
                            // The raw reply string is handed to the main thread for parsing; any
                            // exception, including one from RMIClient.invoke, becomes code 2 with
                            // no payload.
                            msg.what = 1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so messages and the UI updates they cause are
     * handled there even though the requests run on other threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        final String message = jsonObject.getString("message");
                        // returnCode 0 means success: the server message is shown and the activity
                        // finishes one second later, which leaves time for the toast.
                        if (returnCode == 0) {
                            ToastUtil.showText(ForgetPSWActivity.this, message);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // A non-zero returnCode keeps the user on the form with the server
                            // message, so they can correct the input and retry.
                            DialogUtils.dismissDialog(progressDialog);
                            ToastUtil.showText(ForgetPSWActivity.this, message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }
                    break;
                // Both request threads send this code, so a failed SMS request and a failed reset
                // end here with the same network message.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(ForgetPSWActivity.this, "请求失败，请检查网络");
                    break;
                case 4:
                    String result3 = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(result3);
                        int returnCode = json.getInt("returnCode");
                        // On success the sessionId inside data is kept for the reset request; a
                        // missing data or sessionId key throws, and only the parse error is
                        // logged.
                        if (returnCode == 0) {
                            JSONObject data = json.getJSONObject("data");
                            sessionId = data.getString("sessionId");
                            LogUtil.showLogE("获取服务器返回的sessionId");
                            ToastUtil.showText(ForgetPSWActivity.this, "获取验证码成功");
                        } else {
                            String message = json.getString("message");
                            ToastUtil.showText(ForgetPSWActivity.this, message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("验证码解析异常");
                    }
                    break;
            }
        }
    };

    /**
     * Requests the SMS code for the current phone on a new thread and posts the raw reply as code
     * 4, or code 2 on any exception.
     */
    private void sendSms() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> param = new HashMap<>();

                param.put("phone", ueser_name.getText().toString());

                String result = null;
                Message msg = new Message();
                try {
                    PublicParams pm = new PublicParams("/appUser/forgetPwdSend");
                    result = RMIClient.invoke(pm, param);
                    // The response carries the session id, so it is not logged
                    LogUtil.showLogE("获取验证码:" + (result != null ? result.length() : 0));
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
}
