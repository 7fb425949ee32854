/*
 * Validates a typed feedback text and sends it to /feedback/create with the user id, plus the
 * venue id when one was passed in. sendFeedback runs the call on a worker thread and passes the
 * outcome to mHandler as a Message. mHandler runs on the main thread, closes the progress dialog
 * and then either finishes the screen or shows a toast. isRefresh is the one flag shared by both
 * threads, and it blocks a second submission while a request is running.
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
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 / 场馆问题反馈：设置页打开时反馈给平台；场馆页带 "staId" 打开时反馈该场馆的问题。
 * 提交到 /feedback/create，成功后关闭。
 */
public class FeedbackActivity extends BaseActivity_bate {
    /**
     * Limit used both for the counter text and for the length check, which sendFeedback applies to
     * the trimmed text.
     */
    private static final int MAX_LENGTH = 200;

    TitleBarBate titleBar;
    EditText content;
    TextView textsize;
    TextView submit;
    /**
     * 场馆 id，设置页打开时为 -1。
     */
    long staId;
    /**
     * True while a request is in flight. It is set on the UI thread before the worker starts and
     * cleared on the worker, so a second tap during that time only shows a toast.
     */
    boolean isRefresh;
    ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        content = (EditText) findViewById(R.id.content);
        textsize = (TextView) findViewById(R.id.textsize);
        submit = (TextView) findViewById(R.id.submit);
        // -1 when no "staId" extra was passed; that value selects the general title and keeps
        // staId out of the request.
        staId = getIntent().getLongExtra("staId", -1);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle(staId == -1 ? "意见反馈" : "问题反馈");
    }

    @Override
    protected void innt() {
        textsize.setText("0/" + MAX_LENGTH);
    }

    @Override
    protected void inntEvent() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character, including leading and trailing spaces, so the shown
                // number can exceed what sendFeedback measures after trimming.
                textsize.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    @Override
    protected void download() {

    }

    private void sendFeedback() {
        final String text = content.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.showText(this, "请输入反馈内容");
            return;
        }
        // Checked after trimming: 210 typed characters of which 15 are trailing spaces leave 195,
        // which passes.
        if (text.length() > MAX_LENGTH) {
            ToastUtil.showText(this, "反馈内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        if (isRefresh) {
            ToastUtil.showText(this, "正在请求中，请勿重复请求");
            return;
        }
        isRefresh = true;
        progressDialog = ProgressDialog.show(this, "", "提交中...");
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", MyUtil.getUserId(FeedbackActivity.this));
                if (staId != -1) {
                    map.put("staId", staId);
                }
                map.put("content", text);
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/feedback/create"), map);
                    LogUtil.showLogE("提交反馈：" + result);
                    // what 1 carries the raw response string; what 0 means the call threw and
                    // carries nothing.
                    msg.what = 1;
                    msg.obj = result;
                } catch (Exception e) {
                    LogUtil.showLogE("提交反馈请求失败");
                    msg.what = 0;
                }
                // Cleared before the message is queued, so a new submission is possible once the
                // result is on its way.
                isRefresh = false;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created as a field during activity construction, so it handles messages on the main thread's
     * looper and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismissDialog(progressDialog);
            switch (msg.what) {
                case 0:
                    ToastUtil.showText(FeedbackActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(FeedbackActivity.this);
                    break;
                case 1:
                    try {
                        // A response that is not JSON or has no returnCode throws here and is
                        // ignored, leaving the screen open with no message.
                        JSONObject js = new JSONObject((String) msg.obj);
                        // returnCode 0 is success; any other code shows the server's message, or
                        // "提交失败" when it sends none.
                        if (js.getInt("returnCode") == 0) {
                            ToastUtil.showText(FeedbackActivity.this, "感谢您的反馈");
                            finish();
                        } else {
                            ToastUtil.showText(FeedbackActivity.this, js.optString("message", "提交失败"));
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
