/*
 * Shows the user's pending friend requests in a pull-to-refresh list and lets them accept or
 * refuse each one. download() fetches the list on a worker thread and posts the raw response to
 * mHandler as what=1, or what=0 on any exception. Row buttons call agreeFriend, which posts
 * what=2; the handler then calls download() again so the list is rebuilt from the server. mHandler
 * parses the JSON with Gson, refills the shared list in place and notifies the adapter. Every
 * request overwrites the progressDialog field, and the handler dismisses whichever dialog is
 * stored there.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.FriendMessageBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 功能：好友通知界面
 */

public class FriendMessage_Activity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    ProgressDialog progressDialog;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Backing data for the adapter; the handler clears and refills this same instance before
     * notifyDataSetChanged, so it is never reassigned.
     */
    List<FriendMessageBean.DataBean> list = new ArrayList<>();
    CommonAdapter<FriendMessageBean.DataBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friendmessage;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        // Each row shows the applicant's nick name, message and avatar, with accept and refuse
        // buttons.
        adapter = new CommonAdapter<FriendMessageBean.DataBean>(this, list, R.layout.item_friendmessage) {
            @Override
            public void convert(ViewHolder holder, int i, final FriendMessageBean.DataBean item) {
                // A null nick name or message is shown as an empty string instead of passing null
                // to the view.
                holder.setText(R.id.txt_name, item.getNick_name() == null ? "" : item.getNick_name());
                holder.setText(R.id.apply_message, item.getApply_message() != null ? item.getApply_message() : "");
                holder.setImageByUrl(R.id.image, item.getUser_image(), FriendMessage_Activity.this);
                // Listeners are set again on every bind, and each captures that call's final item,
                // so a recycled row acts on the request it currently shows.
                holder.getConvertView().findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        agreeFriend(item.getId(), true);
                    }
                });
                holder.getConvertView().findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refusing goes through agreeFriend with isPass false, so it also ends in
                        // what=2, the "操作成功" toast and a reload.
                        agreeFriend(item.getId(), false);
                    }
                });
            }
        };

        listview.setAdapter(adapter);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("好友通知");
    }

    /**
     * Guards download(): only mHandler sets it true, right after starting a reload, and every
     * worker thread clears it when its request ends.
     */
    boolean isDownload;

    @Override
    protected void download() {
        // While a reload is marked in progress, a further call returns without showing a dialog or
        // sending a request.
        if (isDownload) return;
        progressDialog = ProgressDialog.show(FriendMessage_Activity.this, "", "数据请求中...请稍后");
        // Touching outside closes the dialog, but the worker thread keeps running and still posts
        // its result.
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", MyUtil.getUserId(FriendMessage_Activity.this));
                Message message = new Message();

                try {
                    // RMIClient.invoke returns the response string synchronously, which is why it
                    // runs on a separate thread rather than the UI thread.
                    String inBriefResponse = RMIClient.invoke(new PublicParams("/appUser/getApplyList"), map);
                    LogUtil.showLogE("查找好友通知列表:" + inBriefResponse);
                    // Cleared before the message is posted, so the handler may start another
                    // download as soon as it sees the result.
                    isDownload = false;
                    message.what = 1;
                    message.obj = inBriefResponse;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("查找好友通知列表请求失败");
                    isDownload = false;
                    // what=0 carries no payload; the handler only reports failure for it.
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Sends the accept or refuse decision for one request id (isPass true or false) to
     * /friends/handleApply, and reports completion as what=2 or failure as what=0.
     */
    private void agreeFriend(final long applyId, final boolean isPass) {
        progressDialog = ProgressDialog.show(FriendMessage_Activity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", MyUtil.getUserId(FriendMessage_Activity.this));
                map.put("applyId", applyId);
                map.put("isPass", isPass);
                Message message = new Message();

                try {
                    String inBriefResponse = RMIClient.invoke(new PublicParams("/friends/handleApply"), map);
                    LogUtil.showLogE("同意好友申请:" + inBriefResponse);
                    isDownload = false;
                    message.what = 2;
                    message.obj = inBriefResponse;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("同意好友申请请求失败");
                    isDownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Refuses one request with isPass fixed to false, using the same endpoint as agreeFriend, but
     * reports what=3, whose handler case reloads the list without a toast.
     */
    private void unAgreeFriend(final long applyId) {
        progressDialog = ProgressDialog.show(FriendMessage_Activity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", MyUtil.getUserId(FriendMessage_Activity.this));
                map.put("applyId", applyId);
                map.put("isPass", false);
                Message message = new Message();

                try {
                    String inBriefResponse = RMIClient.invoke(new PublicParams("/friends/handleApply"), map);
                    LogUtil.showLogE("不同意好友申请:" + inBriefResponse);
                    isDownload = false;
                    message.what = 3;
                    message.obj = inBriefResponse;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("不同意好友申请请求失败");
                    isDownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Asks for confirmation before accepting request uId; only the positive button calls
     * agreeFriend, and cancel just closes the dialog.
     */
    public void showAlertDialogSetPush(final long uId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认同意");
        builder.setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeFriend(uId, true);
                    }
                });

        builder.setNegativeButton("取消", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * Runs on the thread that creates the activity, and its message codes are 0 for failure, 1 for
     * list data, 2 for a handled request and 3 for a refusal.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    ToastUtil.showText(FriendMessage_Activity.this, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    // Dismisses the dialog, then calls NetUtils.connetNet with this activity.
                    NetUtils.connetNet(FriendMessage_Activity.this);
                }
                break;
                case 1: {
                    DialogUtils.dismissDialog(progressDialog);
                    String string = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        FriendMessageBean bean = gson.fromJson(string, FriendMessageBean.class);
                        // Only returnCode 0 replaces the list; any other code keeps the current
                        // rows and shows an error toast.
                        if (bean.getReturnCode() == 0) {
                            // Clearing first makes a reload replace the rows; with empty data the
                            // list stays empty, and the notify below removes the old rows from
                            // view.
                            list.clear();
                            if (bean.getData().size() != 0) {
                                list.addAll(bean.getData());
                            } else {
                                ToastUtil.showText(FriendMessage_Activity.this, "暂无好友通知");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(FriendMessage_Activity.this, "请求错误，请联系系统维护人员");
                        }
                    } catch (Exception e) {

                    }
                }
                break;
                case 2: {
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(FriendMessage_Activity.this, "操作成功");
                    // The reload runs before isDownload is set true, so this call always passes
                    // the guard; the flag then blocks further reloads until the worker clears it.
                    download();
                    isDownload = true;
                }
                break;
                case 3: {
                    DialogUtils.dismissDialog(progressDialog);
                    download();
                    isDownload = true;
                }
                break;
            }
        }
    };
}
