/*
 * Signs a user in with a phone number and password. The login button checks the number's format,
 * shows a progress dialog and calls the /appUser/login service on a worker thread, which passes
 * the raw reply (message 1) or a failure flag (message 2) to the main-thread handler. On a zero
 * returnCode the handler saves the token, login flag, phone, user id, nickname, image and user
 * name in the private "userInfo" preferences, sets the push alias, posts an event of type 1, sets
 * result 8090 on the host activity and finishes it a second later. The other two buttons only open
 * the forgot-password or register screens.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.ui.activity.ForgetPSWActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.RegisterActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 账号密码登录
 */
public class PassWordLoginFragment extends BaseFragment {

    /**
     * Phone number input: its text is checked for format, sent as userName and saved as "un" on
     * success. PassWordLoginFragment_ViewBinding fills this field and ueser_pawd.
     */
    EditText ueser_name;

    EditText ueser_pawd;

    /**
     * A new dialog is made for each login attempt, and the handler dismisses it on a server reply
     * or a failed request.
     */
    ProgressDialog progressDialog;

    @Override
    protected void innt() {
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_login;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void download() {

    }

    /**
     * Click target for the register, forgot-password and login views. The two navigation cases
     * fall through to the shared startActivity after the switch, while the login case returns
     * early and never reaches it.
     */
    public void doClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.forgot_password:
                intent = new Intent(getActivity(), ForgetPSWActivity.class);
                break;
            case R.id.register:
                intent = new Intent(getActivity(), RegisterActivity.class);
                break;
            case R.id.login:
                //先隐藏键盘
                MyUtil.hintInput(getActivity());
                //上传数据到服务器
                if (!MyUtil.isMobileNO(ueser_name.getText().toString())) {
                    ToastUtil.showText(getActivity(), "请正确输入手机号");
                    return;
                }
                // Touching outside closes the dialog but does not stop the request thread; the
                // handler still runs when the reply arrives.
                progressDialog = ProgressDialog.show(getActivity(), "", "正在登录...");
                progressDialog.setCanceledOnTouchOutside(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // appType is always sent as 1, together with the trimmed user name and
                        // password.
                        Map<String, Object> values = new HashMap<>();
                        values.put("userName", ueser_name.getText().toString().trim());
                        values.put("appType", 1);
                        values.put("userPwd", ueser_pawd.getText().toString().trim());
                        // The same Message carries either the reply string (what 1) or only the
                        // failure code (what 2). The blocking network call runs here, off the main
                        // thread.
                        Message message = new Message();
                        try {
                            PublicParams params = new PublicParams("/appUser/login");
                            String resultValue = RMIClient.invoke(params, values);
                            // Logs only the reply's length, or "null", not its content.
                            LogUtil.showLogE("登录结果结果:" + (resultValue == null ? "null" : resultValue.length()));
                            message.what = 1;
                            message.obj = resultValue;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
                return;
        }
        startActivity(intent);
    }

    /**
     * The handler is tied to the looper of the thread that builds the fragment, so replies from
     * the worker thread are handled there and may touch views and preferences.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String value = (String) msg.obj;
                    // If the reply is null or not JSON, or a required key is missing, the catch
                    // below only logs.
                    try {
                        JSONObject resultObject = new JSONObject(value);
                        int code = resultObject.getInt("returnCode");
                        String messageString = resultObject.getString("message");
                        if (code == 0) {
                            progressDialog.dismiss();
                            ToastUtil.showText(getContext(), messageString);
                            // Writes token, isLogin true, phone, id, nickName, userImage and un,
                            // and removes any stored "pw". commit writes synchronously, so other
                            // screens see the login before the activity finishes.
                            SharedPreferences preferences = getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            JSONObject data = resultObject.getJSONObject("data");
                            editor.putString("token", data.getString("token"));
                            JSONObject userInfo = data.getJSONObject("user");
                            editor.putBoolean("isLogin", true);
                            String phone = userInfo.getString("phone");
                            //最新极光推送设置为手机号
                            editor.putString("phone", phone);
                            LogUtil.showLogE("获取手机号正常");
                            // The alias sequence number is the phone string without its first two
                            // characters, parsed as an int. For a phone of "12345", the sequence
                            // is 345 and the alias is "12345".
                            JPushInterface.setAlias(getContext(), Integer.valueOf(phone.substring(2)), phone);
                            LogUtil.showLogE("注册手机号正常:" + phone.substring(2));
                            editor.putLong("id", userInfo.getLong("userId"));
                            //昵称
                            String nickName = "";
                            // getString throws when nickName is absent; the empty catch keeps the
                            // default "" so the login still completes.
                            try {
                                nickName = userInfo.getString("nickName") == null ? "" : userInfo.getString("nickName");
                            } catch (Exception e) {

                            }
                            editor.putString("nickName", nickName);
                            editor.putString("userImage", userInfo.getString("userImage"));
                            editor.putString("un", ueser_name.getText().toString().trim());
                            editor.remove("pw");
                            editor.commit();
                            //登录成功--》通知更新用户信息ui
                            AnyEventType anyEventType = new AnyEventType();
                            anyEventType.type = 1;
                            EventBus.getDefault().post(anyEventType);
                            // Gives the launching activity result code 8090 when it is finished.
                            getActivity().setResult(8090);
                            ToastUtil.showText(getContext(), "登录成功");
                            // The one-second delay lets the success toast show. The null check
                            // covers the fragment being detached before the delay ends.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }, 1000);
                        } else {
                            // A non-zero returnCode shows the server's message and stores nothing.
                            progressDialog.dismiss();
                            ToastUtil.showText(getContext(), messageString);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }
                    break;
                // The request threw, so there is no reply body; only a network hint is shown.
                case 2:
                    progressDialog.dismiss();
                    ToastUtil.showText(getContext(), "请求失败，请检查网络");
                    break;
            }
        }
    };
}
