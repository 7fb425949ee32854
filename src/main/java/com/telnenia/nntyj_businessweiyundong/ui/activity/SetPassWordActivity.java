/*
 * Lets a signed-in user set a new password from two text boxes. Tapping submit checks both entries
 * locally. Only when every check passes, resetPwd shows a progress dialog and sends the user id
 * and trimmed password to the remote "/appUser/resetPwd" call on a worker thread. The outcome
 * returns as a Message to mHandler on the main thread, which dismisses the dialog and either
 * reports a network failure or shows the server's message.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置密码
 */

public class SetPassWordActivity extends BaseActivity {
    /**
     * Assigned by SetPassWordActivity_ViewBinding from the layout; innt and inntEvent dereference
     * them, so they must be bound before either runs.
     */
    TitleBar titleBar;
    EditText new_pswd;
    EditText new_pswd_agin;
    TextView submit;

    ProgressDialog progressDialog;



    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("密码设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setpassword;
    }

    @Override
    protected void inntEvent() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and only the first failure is shown. Lengths count trimmed
                // text, so "abc1234" (7 characters) is rejected, as is anything trimming to 17 or
                // more.
                if ("".equals(new_pswd.getText().toString()) || new_pswd.getText().toString().trim().length() < 8 || new_pswd.getText().toString().trim().length() > 16) {
                    ToastUtil.showText(SetPassWordActivity.this, "请输入8至16位密码");
                } else if ("".equals(new_pswd_agin.getText().toString()) || new_pswd_agin.getText().toString().trim().length() < 8 || new_pswd_agin.getText().toString().trim().length() > 16) {
                    ToastUtil.showText(SetPassWordActivity.this, "请输入8至16位密码");
                } else if (!Utils.InputFigureLetter(new_pswd.getText().toString().trim())) {
                    ToastUtil.showText(SetPassWordActivity.this, "密码必须为数字或者字母，请正确输入");
                } else if (!new_pswd_agin.getText().toString().equals(new_pswd.getText().toString())) {
                    ToastUtil.showText(SetPassWordActivity.this, "两次输入的新密码不一致");
                } else {
                    resetPwd();
                }

            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        // Touching outside closes the dialog but does not stop the request; the handler still
        // processes its reply.
        progressDialog = ProgressDialog.show(SetPassWordActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", MyUtil.getUserId(SetPassWordActivity.this));
                map.put("newPwd", new_pswd.getText().toString().trim());

                Message message = new Message();
                try {
                    // Any exception, from the call or from the cast of its result, becomes a
                    // what=0 message; a reply that arrives is forwarded raw in obj for the handler
                    // to parse.
                    String res = (String) RMIClient.invoke(new PublicParams("/appUser/resetPwd"), map);
                    LogUtil.showLogE("修改密码返回结果:" + res);
                    message.what = 1;
                    message.obj = res;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    message.what = 0;
                    mHandler.sendMessage(message);

                }
            }
        }, 100);
    }

    /**
     * Built while the activity is constructed on the main thread, so its messages run there and
     * may touch views: what=0 means the call threw, and what=1 carries the reply string.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://请求失败
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(SetPassWordActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(SetPassWordActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only returnCode 0 closes the screen, one second later; any other code
                        // shows the server's message and leaves the form open for another try. A
                        // reply that is not JSON or lacks these keys ends with just the dialog
                        // dismissed.
                        if (jsonObject.getInt("returnCode") == 0) {
                            ToastUtil.showText(SetPassWordActivity.this, jsonObject.getString("message"));
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.showText(SetPassWordActivity.this, jsonObject.getString("message"));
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
}
