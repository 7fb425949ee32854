/*
 * Changes the signed-in user's password. modifyPswd() checks the three fields in order and stops
 * at the first failing rule with a toast. It then posts userId, oldPwd and newPwd to
 * "/appUser/modifyPwd" on a new thread. mHandler receives what 1 with the JSON reply or what 0 on
 * failure, shows the server message, and on returnCode 0 closes the screen one second later.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPswActivity extends BaseActivity_bate {
    TextView old_pswd;
    TextView new_pswd;
    TextView new_pswd_agin;
    TextView submit;
    ProgressDialog progressDialog;
    TitleBarBate titleBar;

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("修改密码");
    }

    @Override
    protected void inntEvent() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modifyPswd() returns immediately after validating or starting the thread, so the
                // keyboard is hidden in every case.
                ModifyPswActivity.this.modifyPswd();
                MyUtil.hintInput(ModifyPswActivity.this);
            }
        });
    }

    private void modifyPswd() {
        if ("".equals(old_pswd.getText().toString())) {
            ToastUtil.showText(this, "请输入旧密码");
            return;
        }
        // Length is measured on the trimmed text and must be 8 to 16 inclusive: "abc12345" (8)
        // passes, a 17-character entry fails.
        if ("".equals(new_pswd.getText().toString()) || new_pswd.getText().toString().trim().length() < 8 || new_pswd.getText().toString().trim().length() > 16) {
            ToastUtil.showText(this, "请输入8至16位密码");
            return;
        }
        if ("".equals(new_pswd_agin.getText().toString()) || new_pswd_agin.getText().toString().trim().length() < 8 || new_pswd_agin.getText().toString().trim().length() > 16) {
            ToastUtil.showText(this, "请输入8至16位密码");
            return;
        }
        // Only the new password is checked for letters and digits; the confirmation passes the
        // same rule through the equality check that follows.
        if (!Utils.InputFigureLetter(new_pswd.getText().toString().trim())) {
            ToastUtil.showText(this, "密码必须为字母加数字，请正确输入");
            return;
        }
        // Compared untrimmed, so "abc12345 " and "abc12345" are rejected as different even though
        // both pass the trimmed length checks.
        if (!new_pswd_agin.getText().toString().equals(new_pswd.getText().toString())) {
            ToastUtil.showText(this, "两次输入的新密码不一致");
            return;
        }
        progressDialog = ProgressDialog.show(ModifyPswActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", MyUtil.getUserId(ModifyPswActivity.this));
                params.put("oldPwd", old_pswd.getText().toString());
                // Both passwords are sent untrimmed, exactly as typed.
                params.put("newPwd", new_pswd.getText().toString());
                Message message = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/appUser/modifyPwd");
                    String result = RMIClient.invoke(publicParams, params);
                    LogUtil.showLogE("修改密码返回结果:" + result);
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is a failed call; what 1 carries the raw JSON reply in obj.
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(ModifyPswActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(ModifyPswActivity.this);
                    break;
                case 1:
                    // The dialog is dismissed before parsing, so it closes even when the reply
                    // cannot be parsed.
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        String message = jsonObject.getString("message");
                        if (returnCode == 0) {
                            ToastUtil.showText(ModifyPswActivity.this, message);
                            // finish() runs one second after the success toast is shown, posted on
                            // this same handler.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.showText(ModifyPswActivity.this, message);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifypsw;
    }

}
