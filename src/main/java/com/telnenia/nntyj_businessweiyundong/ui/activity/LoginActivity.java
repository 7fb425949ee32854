/*
 * Runs the login screen: the login button checks phone and password and sends them to the login
 * endpoint on a plain thread. A main-thread Handler then stores the returned token and user fields
 * in the "userInfo" preferences. After a successful login it sets a JPush alias, starts a second
 * request for an H5 token through ThreadTask, posts an AnyEventType to EventBus, returns result
 * code 8090 and finishes after one second. Handler codes are 1 for the login reply, 3 for the H5
 * token reply and 0 for a failure of either request.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.WebTokenBean;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.ueser_name)
    EditText ueser_name;
    @BindView(R.id.ueser_pawd)
    EditText ueser_pawd;
    @BindView(R.id.line_bg)
    LinearLayout line_bg;
    /**
     * Created when login starts; the Handler dismisses it on a failure code and once the reply's
     * returnCode has been read.
     */
    ProgressDialog progressDialog;

    @Override
    protected void innt() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("登录");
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
        return R.layout.activity_login;
    }

    public void doClick(View view) {
        // Stays null for the login and line_bg cases, which both return before startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.forgot_password:
                intent = new Intent(this, ForgetPSWActivity.class);
                break;
            case R.id.register:
                intent = new Intent(this, RegisterActivity.class);
                break;
            // A tap on the background only calls MyUtil.hintInput and opens no screen.
            case R.id.line_bg:
                MyUtil.hintInput(this);
                return;
            case R.id.login:
                MyUtil.hintInput(this);
                if (MyUtil.isMobileNO(ueser_name.getText().toString()) == false) {
                    ToastUtil.showText(LoginActivity.this, "请正确输入手机号");
                    return;
                }
                // Length is checked on the untrimmed text, but trimmed text is sent, so "  pass12
                // " passes the 6–12 check with 9 characters and is sent as the 6-character
                // "pass12".
                if ("".equals(ueser_pawd.getText().toString()) || ueser_pawd.getText().toString().length() < 6 || ueser_pawd.getText().toString().length() > 12) {
                    ToastUtil.showText(LoginActivity.this, "请输入6至12位密码");
                    return;
                }
                progressDialog = ProgressDialog.show(this, "", "正在登录...");
                progressDialog.setCanceledOnTouchOutside(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Map<String, Object> params = new HashMap<>();
                        params.put("userName", ueser_name.getText().toString().trim());
                        // appType goes out as the integer 1 with every login.
                        params.put("appType", 1);
                        params.put("userPwd", ueser_pawd.getText().toString().trim());
                        String result = null;
                        Message msg = new Message();
                        try {
                            PublicParams pm = new PublicParams("/appUser/login");
                            result = RMIClient.invoke(pm, params);
                            // The response carries the login token, so it is not logged
                            LogUtil.showLogE("登录结果结果:" + (result != null ? result.length() : 0));
                            // The reply string goes to the Handler unparsed; any exception from
                            // the invoke becomes code 0.
                            msg.what = 1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
                return;
        }
        startActivity(intent);
    }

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
                        // returnCode 0 means success; any other code leaves the form open and
                        // shows the server message.
                        if (returnCode == 0) {
                            progressDialog.dismiss();
                            ToastUtil.showText(LoginActivity.this, message);
                            SharedPreferences sp = getSharedPreferences("userInfo", 0);
                            SharedPreferences.Editor editor = sp.edit();
                            // A missing data or user object, token, phone or userId throws into
                            // the outer catch, which only logs. The dialog is already dismissed by
                            // then, and nothing put into the editor so far is committed.
                            JSONObject data = jsonObject.getJSONObject("data");
                            editor.putString("token", data.getString("token"));
                            JSONObject at = data.getJSONObject("user");
                            editor.putBoolean("isLogin", true);
                            String phone = at.getString("phone");
                            editor.putString("phone", phone);
                            LogUtil.showLogE("获取手机号正常");
                            // The alias number drops the first two characters of phone:
                            // "13812345678" gives 812345678, which fits in an int. A phone shorter
                            // than two characters throws and ends in the outer catch.
                            JPushInterface.setAlias(LoginActivity.this, Integer.valueOf(phone.substring(2)), phone);
                            LogUtil.showLogE("注册手机号正常:" + phone.substring(2));
                            editor.putLong("id", at.getLong("userId"));
                            // nickName falls back to an empty string when the lookup throws,
                            // because the inner catch swallows the exception.
                            String nickName = "";
                            try {
                                if (at.getString("nickName") != null) {
                                    nickName = at.getString("nickName");
                                }
                            } catch (Exception e) {

                            }
                            editor.putString("nickName", nickName);
                            editor.putString("userImage", at.getString("userImage"));
                            editor.putString("un", ueser_name.getText().toString().trim());
                            // Only the user name is remembered; any stored "pw" entry is removed
                            // in the same commit.
                            editor.remove("pw");
                            editor.commit();
                            // Started after commit, so the new token is already written when the
                            // H5 token request is launched.
                            getH5Token();

                            AnyEventType e = new AnyEventType();
                            e.type = 1;
                            EventBus.getDefault().post(e);

                            // The caller receives result code 8090, and the delayed finish leaves
                            // one second for the toast.
                            setResult(8090);
                            ToastUtil.showText(LoginActivity.this, "登录成功");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.showText(LoginActivity.this, message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }
                    break;
                // Reached by a failed login request and also by a failed H5 token request, which
                // shows the network toast even after a successful login.
                case 0:
                    progressDialog.dismiss();
                    ToastUtil.showText(LoginActivity.this, "请求失败，请检查网络");
                    break;
                case 3:
                    try {
                        String result2 = (String) msg.obj;
                        Gson gson = new Gson();

                        // Any parse failure or missing field is swallowed silently, and any
                        // h5token stored earlier stays unchanged.
                        WebTokenBean at = gson.fromJson(result2, WebTokenBean.class);
                        if (at.getReturnCode() == 0) {
                            LogUtil.showLogE("====");
                            SharedPreferences sp = mContext.getSharedPreferences("userInfo", 0);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("h5token", at.getData().getToken());
                            editor.commit();
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Fetches a web token for the logged-in user on a ThreadTask network thread and posts the raw
     * reply as code 3, or code 0 on failure.
     */
    private void getH5Token() {
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> param = new HashMap<>();
                param.put("token", MyUtil.getUserToken(mContext));

                String result = null;
                Message msg = new Message();
                try {
                    PublicParams pm = new PublicParams("/appUserTonken/getWebToken");
                    result = RMIClient.invoke(pm, param);
                    // The response carries the web token, so it is not logged
                    LogUtil.showLogE("请求h5koken:" + (result != null ? result.length() : 0));

                    msg.what = 3;
                    msg.obj = result;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("请求轮播失败:");
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

            }
        }, 1000);
    }
}
