/*
 * Lets the user send a text message to another phone number. A click on submit_enter runs
 * sendMessage, which validates the input on the main thread, shows a progress dialog and makes the
 * request on a worker thread. The worker passes the outcome to mHandler: what 1 carries the JSON
 * reply and what 0 marks a remote failure. The handler closes the dialog and shows the server
 * message. isRefresh, shared by both threads, blocks a second send while one is pending, and a
 * phone extra in the starting intent pre-fills and locks the recipient field.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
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

/**
 * @Description 发送消息
 * @Activity
 */
public class AddMessageActivity extends BaseActivity_bate {


    /*标题栏*/
    TitleBarBate titleBar;

    /*手机号*/
    EditText phone;

    /*内容*/
    EditText pushCont;

    /*确定按钮*/
    TextView submit_enter;

    /**
     * Character counter for the content field, shown as n/100.
     */
    TextView textsize;


    /**
     * Recipient passed in by the starting intent; null when the caller supplied none.
     */
    String phoneStr;//接收手机号

    /**
     * Set in sendMessage just before the worker starts and reset by the worker in both outcomes,
     * so a failed call does not leave sending blocked.
     */
    boolean isRefresh = false;//是否正在请求


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addmessage;
    }


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("发送消息");
    }


    @Override
    protected void initView() {


    }


    @Override
    protected void inntEvent() {

        submit_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        pushCont.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field text again instead of using s. For example, 37 characters shows
                // 37/100; the counter only reports the length.
                String value = pushCont.getText().toString();
                textsize.setText(value.length() + "/100");
            }

            @Override

            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void innt() {
        // When a phone extra is present, the field is filled and made unfocusable in both focus
        // modes, so the recipient cannot be edited.
        phoneStr = getIntent().getStringExtra("phone");
        LogUtil.showLogE("phoneStr:" + phoneStr);
        if (phoneStr != null) {
            phone.setText(phoneStr);
            phone.setFocusable(false);
            phone.setFocusableInTouchMode(false);
        }
    }


    @Override
    protected void download() {

    }

    /**
     * Created in sendMessage and dismissed by mHandler in both outcomes.
     */
    ProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that builds the activity, so the worker's results reach
     * the views only through this handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The remote call failed: close the dialog, tell the user, and hand the activity
                // to NetUtils.connetNet.
                case 0://失败
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(AddMessageActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(AddMessageActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    // A returnCode of 0 means success: the server message is shown and the screen
                    // closes. Any other code shows the message and leaves the form for another
                    // try. A reply that fails to parse closes the dialog with no toast.
                    try {
                        JSONObject js = new JSONObject(result);
                        int returnCode = js.getInt("returnCode");
                        String message = js.getString("message");
                        if (returnCode == 0) {
                            ToastUtil.showText(AddMessageActivity.this, message);
                            finish();
                        } else {
                            ToastUtil.showText(AddMessageActivity.this, message);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };


    /*发送消息*/
    private void sendMessage() {
        // Checks run in order and stop at the first failure: empty recipient, a number that
        // MyUtil.isMobileNO rejects, the user's own number, then empty content. The
        // pending-request check comes last, so it is reached only once the input passes.
        if (Utils.isEmpty(phone.getText().toString())) {
            ToastUtil.showText(AddMessageActivity.this, "请输入对方手机号");
            return;
        }
        if (MyUtil.isMobileNO(phone.getText().toString()) == false) {
            ToastUtil.showText(AddMessageActivity.this, "请正确输入手机号");
            return;
        }
        if (phone.getText().toString().equals(MyUtil.getUserPhone(this))) {
            ToastUtil.showText(AddMessageActivity.this, "不允许给自己发送信息，请修改对方手机号码");
            return;
        }
        if (Utils.isEmpty(pushCont.getText().toString())) {
            ToastUtil.showText(AddMessageActivity.this, "请输入要发送的内容");
            return;
        }

        if (isRefresh) {
            ToastUtil.showText(AddMessageActivity.this, "正在请求中，请勿重复请求");
            return;
        }

        // Touches outside do not dismiss the dialog, so it stays until the handler closes it.
        progressDialog = ProgressDialog.show(AddMessageActivity.this, "", "发送申请中....");
        progressDialog.setCanceledOnTouchOutside(false);
        isRefresh = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request map holds sender, recipient and content, and RMIClient.invoke
                    // posts it to the pushMessageToPhone path.
                    Map<String, Object> map = new HashMap<>();
                    map.put("pushUser", MyUtil.getUserPhone(AddMessageActivity.this));
                    map.put("phone", phone.getText().toString());
                    map.put("pushCont", pushCont.getText().toString());
                    PublicParams publicParams = new PublicParams("/pushMessage/pushMessageToPhone");
                    String result = RMIClient.invoke(publicParams, map);
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    LogUtil.showLogE("请求消息通知列表：" + result);
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("请求消息通知列表请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();

    }
}
