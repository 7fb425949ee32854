/*
 * Registers a user by phone number in two stages. First the send button validates the phone and
 * calls sendSms on a background thread, and the reply stores a sessionId. Then a register click
 * checks the code and both passwords and posts phone, password, sessionId and code to the register
 * endpoint. Every network call runs on its own thread and reports back through the shared handler.
 * The handler's message what selects the reply: 1 is register, 2 is any request failure, 3 is
 * login and 4 is SMS. The policy link opens WebView_Activity.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebView_Activity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    EditText ueser_name;
    EditText ueser_pawd;
    EditText ueser_pawd_agin;
    TextView btn;
    ProgressDialog progressDialog;
    TextView user_policy;
    EditText verification_code_et;
    /**
     * Set only when a successful SMS reply arrives in case 4, and sent with the register request.
     * Before that it is null.
     */
    String sessionId;


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("注册");
    }

    @Override
    protected void inntEvent() {

        // This button is wired here with a plain listener. Register clicks instead come through
        // doClick from RegisterActivity_ViewBinding.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.hintInput(RegisterActivity.this);
                // The empty check comes first so that an empty field gets "请输入手机号" (enter a phone
                // number) rather than the format error.
                if ("".equals(ueser_name.getText().toString())) {
                    ToastUtil.showText(RegisterActivity.this, "请输入手机号");
                    return;
                }
                if (!MyUtil.isMobileNO(ueser_name.getText().toString())) {
                    ToastUtil.showText(RegisterActivity.this, "请正确输入手机号");
                    return;
                }
                // sendSms returns at once because it only starts a thread, so the countdown begins
                // whether or not the request later succeeds.
                sendSms();
                // Counts down 60 seconds in one-second steps.
                CountDownTimer timer = new CountDownTimer(60000, 1000) {//第一个参数为总时长，第二个参为时间间隔。
                    @Override
                    public void onTick(long l) {  //l为当前所剩的时间
                        // With 45500 ms left, l / 1000 truncates to 45 and the button reads
                        // "已发送(45)".
                        btn.setEnabled(false);  //禁止点击
                        btn.setText("已发送(" + l / 1000 + ")");

                    }
                    @Override
                    public void onFinish() {
                        btn.setEnabled(true);
                        btn.setText("重新获取");

                    }
                }.start();
            }
        });
        // Opens WebView_Activity with "title" and "url" extras for the user agreement page.
        user_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegisterActivity.this, WebView_Activity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://app.example:10080/pl/user_policy.html");

                startActivity(intent);
            }
        });
    }

    /**
     * Acts only on the register view. Any other id falls through and does nothing.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.register) {//注册
            MyUtil.hintInput(RegisterActivity.this);
            // The checks run in order and stop at the first failure, each showing its own toast.
            if ("".equals(verification_code_et.getText().toString())) {
                ToastUtil.showText(RegisterActivity.this, "请输入验证码");
                return;
            }

            // Length is measured on the trimmed text and must be 8 to 16. For example, "abc12345"
            // (8 characters) passes and "abc1234" (7 characters) fails.
            if ("".equals(ueser_pawd.getText().toString()) || ueser_pawd.getText().toString().trim().length() < 8 || ueser_pawd.getText().toString().trim().length() > 16) {
                ToastUtil.showText(RegisterActivity.this, "请输入8至16位密码");
                return;
            }
            if ("".equals(ueser_pawd_agin.getText().toString()) || ueser_pawd_agin.getText().toString().trim().length() < 8 || ueser_pawd_agin.getText().toString().trim().length() > 16) {
                ToastUtil.showText(RegisterActivity.this, "请输入8至16位密码");
                return;
            }
            if (!Utils.InputFigureLetter(ueser_pawd.getText().toString().trim())) {
                ToastUtil.showText(RegisterActivity.this, "密码必须为字母加数字，请正确输入");
                return;
            }
            // Unlike the length checks, this comparison uses the untrimmed text, and the untrimmed
            // password is also what gets sent.
            if (!ueser_pawd.getText().toString().equals(ueser_pawd_agin.getText().toString())) {
                ToastUtil.showText(RegisterActivity.this, "两次输入的新密码不一致");
                return;
            }
            // The dialog stays up until the handler closes it or the activity finishes.
            progressDialog = ProgressDialog.show(RegisterActivity.this, "", "数据请求中...请稍后");
            progressDialog.setCanceledOnTouchOutside(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> param = new HashMap<String, Object>();
                    // The map is built on the worker thread and reads the text fields there.
                    param.put("phone", ueser_name.getText().toString());
                    param.put("password", ueser_pawd.getText().toString());
                    param.put("sessionId", sessionId);

                    LogUtil.showLogE("sessionId:" + sessionId);
                    param.put("yzm", verification_code_et.getText().toString());

                    Message msg = new Message();
                    try {
                        // On a normal reply the raw result string goes to case 1. Any exception is
                        // reported as what 2, with no obj.
                        String result = RMIClient.invoke(new PublicParams("/appUser/register"), param);
                        LogUtil.showLogE("注册返回结果:" + result);
                        msg.what = 1;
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

    /**
     * Created when the activity is constructed, so its handleMessage runs on that thread, which is
     * where the views and dialog can be touched.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Register reply. A returnCode of 0 shows the server message and closes the screen
                // after 1000 ms. Any other code closes the dialog and shows the message.
                case 1:
                    String result1 = (String) msg.obj;

                    try {
                        JSONObject json = new JSONObject(result1);
                        int code = json.getInt("returnCode");
                        String message = json.getString("message");
                        if (code == 0) {
                            ToastUtil.showText(RegisterActivity.this, message);
                            // The delay lets the toast appear before finish() removes the screen.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RegisterActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            DialogUtils.dismissDialog(progressDialog);
                            ToastUtil.showText(RegisterActivity.this, message);
                        }

                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }

                    break;
                // Shared by all three requests for any thrown exception.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(RegisterActivity.this, "请求失败，请检查网络");
                    break;
                // Login reply. The dialog is closed first, and a returnCode of 0 finishes the
                // activity.
                case 3:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("returnCode");
                        String message = obj.getString("message");
                        if (code == 0) {
                            SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                            preferences.edit().commit();
                            RegisterActivity.this.finish();
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }
                    break;
                // SMS reply. A returnCode of 0 takes data.sessionId for the later register call.
                // Any other code shows the server message.
                case 4:
                    String result2 = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(result2);
                        int code = obj.getInt("returnCode");
                        if (code == 0) {
                            JSONObject object = obj.getJSONObject("data");
                            sessionId = object.getString("sessionId");
                            LogUtil.showLogE("获取服务器返回的sessionId");
                            ToastUtil.showText(RegisterActivity.this, "获取验证码成功");
                        } else {
                            String message = obj.getString("message");
                            ToastUtil.showText(RegisterActivity.this, message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("验证码解析异常");
                    }
                    break;
            }

        }
    };

    /**
     * Sends userName, appType 1 and userPwd to the login endpoint. The reply is posted as what 3,
     * or what 2 on an exception.
     */
    private void login() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("userName", ueser_name.getText().toString());
                param.put("appType", 1);
                param.put("userPwd", ueser_pawd.getText().toString());

                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/appUser/login"), param);
                    LogUtil.showLogE("登录结果结果:" + result);
                    msg.what = 3;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Sends only the phone number and posts the reply as what 4, or what 2 on an exception.
     */
    public void sendSms() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("phone", ueser_name.getText().toString());

                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/appUser/sendSms"), param);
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
    protected void innt() {

    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }
}
