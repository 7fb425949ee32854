/*
 * A screen for composing a message to a leader and sending it to the "/leadershipEmail/create"
 * remote endpoint. innt reads the recipient id from the launching intent. The submit button passes
 * through MyUtil.isDoLogin, whose callback runs sendMessage. sendMessage checks both inputs, shows
 * a blocking progress dialog, and calls the server on a new thread. That thread reports back
 * through mHandler with what 0 for a failed call or 1 with the response string. The handler
 * dismisses the dialog and either closes the screen on success or shows a toast.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Layout, view lookup and the innt/inntEvent/download lifecycle come from BaseActivity.
 */
public class SendEmalToLeaderActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.pushCont)
    EditText pushCont;
    @BindView(R.id.submit_enter)
    TextView submit_enter;
    /**
     * Created in sendMessage and dismissed in both branches of mHandler.
     */
    ProgressDialog progressDialog;
    /**
     * The recipient id. It is -1 when the intent carries no "id" extra, and that value is still
     * sent as ldId.
     */
    long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendemailtoleader;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("领导信箱");
        id = getIntent().getLongExtra("id", -1);
        LogUtil.showLogE("id:" + id);
    }

    /**
     * The send action is not called directly; it runs from the click callback handed to
     * MyUtil.isDoLogin, so whether and when it runs depends on that helper.
     */
    @Override
    protected void inntEvent() {
        submit_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.isDoLogin(SendEmalToLeaderActivity.this, new IonClick() {
                    @Override
                    public void click(String s) {
                        sendMessage();
                    }
                });
            }
        });
    }

    @Override
    protected void download() {

    }

    /**
     * Both fields are trimmed before the emptiness check, so input made only of spaces is rejected
     * with a toast and no request is made.
     */
    private void sendMessage() {
        if (Utils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.showText(SendEmalToLeaderActivity.this, "标题不能为空");
            return;
        }
        if (Utils.isEmpty(pushCont.getText().toString().trim())) {
            ToastUtil.showText(SendEmalToLeaderActivity.this, "请输入要发送的内容");
            return;
        }

        // The dialog can't be closed by tapping outside it, so it stays up until mHandler
        // dismisses it.
        progressDialog = ProgressDialog.show(SendEmalToLeaderActivity.this, "", "发送申请中....");
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs the remote call off the UI thread. The result comes back as a Message because views
        // may only be touched on the thread that owns mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = "";
                try {
                    //创建内部类需要传的参数 & 传递变量
                    final Map params = new HashMap();
                    params.put("sendId", MyUtil.getUserId(SendEmalToLeaderActivity.this));//发送人id
                    // The text of the field named phone is sent as the message title, matching the
                    // first validation toast.
                    params.put("title", phone.getText().toString().trim());//邮件标题
                    params.put("content", pushCont.getText().toString().trim());//邮件内容
                    params.put("ldId",id);//接收人id
                    params.put("status", 1);
                    params.put("createTime", MyUtil.getTimeNowTogether()); //邮件发送时间

                    //数据请求变量
                    PublicParams pp = new PublicParams("/leadershipEmail/create");

                    // The raw response string is forwarded unchanged; parsing happens on the
                    // handler side.
                    data = RMIClient.invoke(pp, params);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = data;
                    LogUtil.showLogE("请求消息通知列表：" + data);
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("请求消息通知列表请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();


    }

    /**
     * Created without a Looper, so it is tied to the thread that constructs the activity, and
     * handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failed remote call: dismisses the dialog, shows a network error toast, then
                // calls NetUtils.connetNet.
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(SendEmalToLeaderActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(SendEmalToLeaderActivity.this);
                    break;
                // A response arrived. Only returnCode 0 counts as success and closes this screen;
                // any other code shows a failure toast and keeps the input. If the body isn't JSON
                // or lacks returnCode or message, the exception is caught and nothing more is
                // shown, but the dialog was already dismissed above.
                case 1:
                    DialogUtils.dismissDialog(progressDialog);

                    String data = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(data);
                        int returnCode = object.getInt("returnCode");
                        String message = object.getString("message");
                        if (returnCode == 0) {
                            ToastUtil.showText(SendEmalToLeaderActivity.this, "发送成功");
                            SendEmalToLeaderActivity.this.finish();
                        } else {
                            ToastUtil.showText(SendEmalToLeaderActivity.this, "发送失败");
                        }

                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
