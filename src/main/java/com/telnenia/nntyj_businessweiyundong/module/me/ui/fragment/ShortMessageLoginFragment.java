/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button checks the number,
 * asks the server for a code on a worker thread and starts a 60-second countdown on the button;
 * the code reply carries a sessionId that the fragment keeps. Tapping login sends the number, the
 * typed code and that sessionId from another worker thread. Both workers post their raw reply to
 * one Handler, keyed by what (0 failure, 1 code reply, 2 login reply). The Handler parses the
 * JSON, saves the session to the "userInfo" preferences and closes the host activity.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.ui.activity.ForgetPSWActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.RegisterActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.SetPassWordActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShortMessageLoginFragment extends BaseFragment {
    @BindView(R.id.ueser_name)
    EditText ueser_name;
    @BindView(R.id.verification_code_et)
    EditText verification_code_et;

    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.login)
    TextView login;
    /**
     * Set only by login(); each Handler branch passes it to DialogUtils.dismissDialog, whichever
     * reply arrives.
     */
    ProgressDialog progressDialog;
    /**
     * Filled from a successful code reply and sent back with the login request; if login is tapped
     * before any code reply arrives, it is still null and is sent as null.
     */
    String sessionId;

    @Override
    protected void innt() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_message_long;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {
        // The phone number must be non-empty and pass MyUtil.isMobileNO before a code is
        // requested; each failed check only shows a toast.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyUtil.hintInput(getActivity());
                if ("".equals(ueser_name.getText().toString())) {
                    ToastUtil.showText(getContext(), "请输入手机号");
                } else if (!MyUtil.isMobileNO(ueser_name.getText().toString())) {
                    ToastUtil.showText(getContext(), "请正确输入手机号");
                } else {
                    // sendSms only queues the request, so the countdown below starts at once
                    // whatever the server answers, and the button stays locked for the full minute
                    // either way.
                    sendSms();
                    // Runs for 60000 ms with a tick every 1000 ms.
                    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        /**
                         * 在倒计时时候调用的函数
                         *
                         * @param millisUntilFinished 剩余时间
                         */
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The button is disabled on each tick and enabled again only in
                            // onFinish, so a second code cannot be requested during the countdown.
                            btn.setEnabled(false);
                            // Shows whole seconds left by integer division, e.g. 42700 ms
                            // remaining gives 42.
                            btn.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }

                        /**
                         * 倒计时完成调用的方法
                         */
                        @Override
                        public void onFinish() {
                            btn.setEnabled(true);
                            // After the minute, the button is enabled again with a retry label.
                            btn.setText("重新获取");
                        }
                    };
                    countDownTimer.start();


                }

            }
        });
        // The login click goes straight to login(); no field checks run here, so empty input is
        // sent to the server unchanged.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * fragment, and handleMessage runs there; this is what lets the worker threads' replies touch
     * views and show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 comes from either worker when RMIClient.invoke throws.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(getContext(), "请求失败，请检查网络");
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // returnCode 0 is success; any other code shows the server's message field
                        // instead.
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Kept in the field so that a later login() sends it with the code.
                            sessionId = data.getString("sessionId");
                            LogUtil.showLogE("获取服务器返回的sessionId");
                            ToastUtil.showText(getContext(), "获取验证码成功");

                        } else {
                            String message = jsonObject.getString("message");
                            ToastUtil.showText(getContext(), message);
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a missing data object, is only logged, and no
                        // toast is shown.
                        LogUtil.showLogE("验证码解析异常");
                    }


                    break;

                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    String result2 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result2);
                        int returnCode = jsonObject.getInt("returnCode");
                        String message = jsonObject.getString("message");
                        if (returnCode == 0) {
                            // All values go into the private "userInfo" preferences through one
                            // editor, so nothing is saved unless the commit below is reached.
                            SharedPreferences.Editor edit = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                            JSONObject data = jsonObject.getJSONObject("data");
                            edit.putString("token", data.getString("token"));
                            JSONObject user = data.getJSONObject("user");
                            edit.putBoolean("isLogin", true);
                            String getUserPhone = user.getString("phone");
                            edit.putString("phone", getUserPhone);
                            LogUtil.showLogE("获取手机号正常");
                            // The alias is the full phone string, and the sequence number is the
                            // digits after the first two, e.g. "13812345678" gives 812345678.
                            JPushInterface.setAlias(getContext(), Integer.valueOf(getUserPhone.substring(2)), getUserPhone);
                            LogUtil.showLogE("注册手机号正常:" + getUserPhone.substring(2));
                            edit.putLong("id", user.getLong("userId"));
                            // Defaults to an empty string; the inner catch keeps a missing
                            // nickName from aborting the whole save.
                            String nickName = "";
                            try {
                                if (user.getString("nickName") != null) {
                                    nickName = user.getString("nickName");
                                }

                            } catch (Exception e) {
                            }
                            edit.putString("nickName", nickName);
                            edit.putString("userImage", user.getString("userImage"));
                            // un is the number as typed in the field, trimmed, not the phone taken
                            // from the reply.
                            edit.putString("un", ueser_name.getText().toString().trim());
                            edit.commit();

                            // Posted after the first commit, so the saved values are already
                            // written when subscribers receive type 1.
                            AnyEventType anyEventType = new AnyEventType();
                            anyEventType.type = 1;
                            EventBus.getDefault().post(anyEventType);
                            edit.commit();
                            // resetPwdState is read before the activity finishes; a missing key
                            // throws here, after the save, and the activity then stays open.
                            boolean resetPwdState = data.getBoolean("resetPwdState");
                            // Result code 8090 is set only on this success path.
                            getActivity().setResult(8090);
                            getActivity().finish();
                            // When the server flags a password reset, SetPassWordActivity is
                            // started from the finishing activity.
                            if (resetPwdState) {
                                Intent intent = new Intent(getContext(), SetPassWordActivity.class);
                                getActivity().startActivity(intent);
                            }

                        } else {
                            ToastUtil.showText(getContext(), message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }

                    break;


            }

        }
    };

    /**
     * Shows a dialog that a touch outside can cancel, then sends userName, appType 1, yzm and
     * sessionId to the SMS login endpoint on a network thread; the reply reaches the Handler as
     * what 2, or as what 0 if invoke throws.
     */
    private void login() {
        progressDialog = ProgressDialog.show(getContext(), "", "正在登录...");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                // The fields are read on the worker thread when it runs, not at the moment of the
                // click.
                Map<String, Object> map = new HashMap<>();
                map.put("userName", ueser_name.getText().toString().trim());
                map.put("appType", 1);
                map.put("yzm", verification_code_et.getText().toString().trim());
                map.put("sessionId", sessionId);
                Message mss = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/appUser/login4Sms"), map);
                    // 响应中含有 token，不写入日志
                    LogUtil.showLogE("登录结果结果:" + (result == null ? "null" : "ok"));
                    mss.what = 2;
                    mss.obj = result;
                    handler.sendMessage(mss);

                } catch (Exception e) {
                    mss.what = 0;
                    handler.sendMessage(mss);
                }

            }
        }, 1);


    }


    /**
     * Sends the untrimmed phone text to the code endpoint on a network thread and posts the reply
     * as what 1, or as what 0 on an exception; no dialog is shown for this request.
     */
    public void sendSms() {
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("phone", ueser_name.getText().toString());
                Message mss = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/appUser/sendSmsforLogin"), map);
                    LogUtil.showLogE("获取验证码:" + result);
                    mss.what = 1;
                    mss.obj = result;
                    handler.sendMessage(mss);
                } catch (Exception e) {
                    mss.what = 0;
                    handler.sendMessage(mss);
                }

            }
        }, 1000);
    }

    /**
     * Bound click target for the login, register and forgot-password views; login returns at once,
     * because the login request is started by the listener set in inntEvent.
     */
    public void doClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // 登录
            case R.id.login:
                return;
            // 注册
            case R.id.register:
                intent = new Intent(getActivity(), RegisterActivity.class);
                break;
            // 忘记密码
            case R.id.forgot_password:
                intent = new Intent(getActivity(), ForgetPSWActivity.class);
                break;
        }
        startActivity(intent);
    }
}
