/*
 * Shows the current user's push messages as a paged list, 10 per page, loaded through RMIClient
 * from "/pushMessage/queryListByUserId". Pulling down reloads page 1 and pulling up asks for the
 * next page. Both go through download(), which makes the call on a new thread behind the isRefresh
 * guard. The worker hands the raw JSON (what 1) or a failure (what 0) to mHandler, which parses it
 * with Gson into MessageBean and replaces or extends the list shared with the adapter. The add
 * icon opens AddMessageActivity.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MessageBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {
    TitleBar titleBar;
    ImageView addmessage;
    PullToRefreshListView listView;
    ProgressDialog progressDialog;
    CommonAdapter<MessageBean.DataBean.ListBean> adapter;
    /**
     * True from the moment download() passes its check until the worker thread has a result or a
     * failure. It blocks overlapping requests and stops a pull-up from advancing page while a
     * request is running.
     */
    boolean isRefresh = false;
    /**
     * 1-based page number sent in PageModel. Pull-down resets it to 1, pull-up increments it, and
     * a failed request on a later page steps it back, so a failure while on page 3 leaves it at 2
     * and the next pull-up asks for 3 again.
     */
    int page = 1;
    /**
     * Backing list for the adapter; mHandler clears it only for page 1, so later pages are
     * appended after earlier ones.
     */
    List<MessageBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("消息通知");
        titleBar.setBg(R.mipmap.tittle);
        // BOTH enables pulling in either direction; each direction is routed to one of the two
        // callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // download() sets isRefresh itself once past its check.
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is in flight the page is not bumped; download() then rejects the
                // call with a toast, so a repeated pull cannot skip a page.
                if (!isRefresh) page++;
                download();
            }
        });
        adapter = new CommonAdapter<MessageBean.DataBean.ListBean>(MessageActivity.this, list, R.layout.item_message) {
            @Override
            public void convert(ViewHolder holder, int position, final MessageBean.DataBean.ListBean listBean) {
                // A null sender is shown as an empty string after the prefix, instead of the text
                // "null" that string concatenation would produce.
                holder.setText(R.id.push_user, "来源：" + (listBean.getPush_user() == null ? "" : listBean.getPush_user()));
                holder.setText(R.id.push_cont, listBean.getPush_cont());
                holder.setText(R.id.push_date, listBean.getPush_date());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        addmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MessageActivity.this, AddMessageActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void download() {
        // The rejected call still ends the pull-to-refresh animation, so the indicator does not
        // stay spinning.
        if (isRefresh) {
            ToastUtil.showText(MessageActivity.this, "正在请求中，请勿重复请求");
            listView.onRefreshComplete();
            return;
        }
        isRefresh = true;
        // The dialog is dismissed in both handler branches, on success and on failure.
        progressDialog = ProgressDialog.show(this, "", "发送申请中....");
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("appUserId", MyUtil.getUserId(MessageActivity.this));
                    // The page field is read when the worker thread runs, so it uses the value set
                    // by the pull callback just before download().
                    params.put("pageModel", new PageModel(page, 10));
                    PublicParams publicParams = new PublicParams("/pushMessage/queryListByUserId");
                    String result = RMIClient.invoke(publicParams, params);
                    // The flag is cleared before the message is posted, so a new pull is accepted
                    // as soon as the reply has been handed to the main thread.
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    LogUtil.showLogE("请求消息通知列表：" + result);
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    // Rolls back the increment made by onPullUpToRefresh; page 1 is never
                    // decremented below 1.
                    if (page > 1) page--;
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

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is a failed call from the worker; what 1 carries the raw JSON string in obj.
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(MessageActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(MessageActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        MessageBean messageBean = gson.fromJson(result, MessageBean.class);
                        // Only returnCode 0 touches the list; any other code shows the server's
                        // message and leaves the list as it was.
                        if (messageBean.getReturnCode() == 0) {
                            // Page 1 replaces the whole list; any later page appends to it.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty page leaves the list unchanged and only shows a "no more
                            // content" toast.
                            if (messageBean.getData().getList().size() != 0) {
                                list.addAll(messageBean.getData().getList());
                            } else {
                                ToastUtil.showText(MessageActivity.this, "没有更多内容");
                            }
                            // Called on every successful reply, including an empty page, so the
                            // ListView redraws from list.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(MessageActivity.this, messageBean.getMessage());
                        }
                    } catch (Exception e) {
                    }

                    break;
            }
        }
    };
}
