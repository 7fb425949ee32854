/*
 * Shows the applications to join one team, picked by the teamId extra, as a paged pull-to-refresh
 * list, and lets the viewer accept or reject each one. download() and agreeApply() each start one
 * remote call on a new thread, show a progress dialog, and post the raw response to mHandler with
 * what 1 or 2, or 0 on any exception. mHandler dismisses the dialog, parses the JSON, and either
 * fills the list or reloads it from page 1 after a successful decision. The page counter and the
 * isDownload flag are shared by the refresh callbacks, the worker threads and the handler.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.ApplyUserInTeamBean;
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

import org.json.JSONObject;

public class ApplyUserInTeamActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * 1-based page number sent to the server. It is reset to 1 for a full reload and raised by one
     * for each pull-up.
     */
    int page = 1;
    CommonAdapter<ApplyUserInTeamBean.DataBean.ListBean> adapter;
    /**
     * The adapter holds this same list instance, so the handler changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<ApplyUserInTeamBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Set while a list request is in flight so that a second download() call returns without
     * starting another one.
     */
    boolean isDownload;
    ProgressDialog progressDialog;
    long teamId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applyuserinteam;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("申请进入战队");
    }

    @Override
    protected void innt() {
        // If the extra is missing, teamId is -1, and that value is sent to the server unchanged.
        teamId = getIntent().getLongExtra("teamId", -1);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // download() sets isDownload itself once it has passed its own check. While it
                // stays true, further download() calls return at once. The worker thread clears it
                // when its request ends.
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request runs, the pull-up is ended without changing page. The reset is
                // posted so that it runs after this callback has returned.
                if (isDownload) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                    return;
                }
                // Page is raised before the call. For example, after page 1 the next pull-up asks
                // for page 2, which holds rows 11 to 20 at 10 rows a page.
                page++;
                download();
            }
        });
        adapter = new CommonAdapter<ApplyUserInTeamBean.DataBean.ListBean>(this, list, R.layout.item_friendmessage) {
            @Override
            public void convert(ViewHolder holder, int position, final ApplyUserInTeamBean.DataBean.ListBean item) {
                holder.setImageByUrl(R.id.image, item.getUserImage(), ApplyUserInTeamActivity.this);
                // A null nickname is shown as an empty string.
                holder.setText(R.id.txt_name, item.getNickName() == null ? "" : item.getNickName());
                // The shared item layout has an apply_message view, which this screen hides.
                holder.getConvertView().findViewById(R.id.apply_message).setVisibility(View.GONE);
                holder.getConvertView().findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // applyStatus 1 is sent for the agree button and 2 for the refuse button.
                        agreeApply(item.getUserId(), 1);
                    }
                });
                holder.getConvertView().findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        agreeApply(item.getUserId(), 2);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        if (isDownload) {
            return;
        }
        isDownload = true;
        // Each call replaces the progressDialog reference. The handler dismisses whichever dialog
        // it holds at that time.
        progressDialog = ProgressDialog.show(ApplyUserInTeamActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request asks for 10 rows of the given page for this team, filtered on
                // applyStatus 0.
                Map map = new HashMap();
                map.put("page", page);
                map.put("rows", 10);
                map.put("teamId", teamId);
                map.put("applyStatus", 0);
                // The message is created before the try so that both the success branch and the
                // failure branch can send it.
                Message message = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/teamApply/listTeamApply"), map);
                    LogUtil.showLogE("战队申请成员列表:" + result);
                    // The flag is cleared on the worker thread before the result is posted, so a
                    // new download() may start before the handler has read this result.
                    isDownload = false;
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("战队申请成员列表请求失败");
                    isDownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Sends one accept or reject decision for userId, with the current user as authUserId. It does
     * not check isDownload and does not set it. Success posts what 2, and failure posts what 0
     * like a list failure.
     */
    private void agreeApply(final long userId, final int applyStatus) {
        progressDialog = ProgressDialog.show(ApplyUserInTeamActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("userId", userId);
                map.put("teamId", teamId);
                map.put("applyStatus", applyStatus);
                map.put("authUserId",MyUtil.getUserId(ApplyUserInTeamActivity.this));
                Message message = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/teamApply/authApply"), map);
                    LogUtil.showLogE("战队申请成员列表:" + result);
                    isDownload = false;
                    message.what = 2;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("战队申请成员列表请求失败");
                    isDownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //同意点击事件，再次询问userID
    public void showAlertDialogSetPush(final long uId) {
        // Asks for confirmation before accepting uId. Only the positive button calls agreeApply
        // with status 1. The negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认同意");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                agreeApply(uId, 1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * The Handler is created during the activity's construction on the main thread, so
     * handleMessage runs there and may touch the views and the list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure of either request. It ends the pull indicator, shows a network toast,
                // dismisses the dialog and calls NetUtils.connetNet.
                case 0:
                    listView.onRefreshComplete();
                    ToastUtil.showText(ApplyUserInTeamActivity.this, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(ApplyUserInTeamActivity.this);
                    break;
                case 1:
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // If the JSON cannot be parsed or a field is missing, the empty catch
                        // below leaves the list as it was.
                        ApplyUserInTeamBean applyInfo = new Gson().fromJson((String) msg.obj, ApplyUserInTeamBean.class);
                        if (applyInfo.getReturnCode() == 0) {
                            // Page 1 replaces the contents and later pages append. For example, a
                            // list of 10 grows to 20 when page 2 returns 10 rows.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty page leaves the list unchanged and only shows a toast. page
                            // keeps its raised value.
                            if (applyInfo.getData().getList().size() != 0) {
                                list.addAll(applyInfo.getData().getList());
                            } else {
                                ToastUtil.showText(ApplyUserInTeamActivity.this, "未查到更多数据");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(ApplyUserInTeamActivity.this, applyInfo.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
                // This case does not call onRefreshComplete, because agreeApply never starts a
                // pull refresh.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        // getInt throws if returnCode is missing, and the empty catch then drops
                        // the response.
                        if (json.getInt("returnCode") == 0) {
                            ToastUtil.showText(ApplyUserInTeamActivity.this, "操作成功");
                            // After a successful decision the list is reloaded from page 1.
                            // download() sets isDownload itself, as for the pull-to-refresh
                            // handlers.
                            page = 1;
                            download();
                        } else {
                            ToastUtil.showText(ApplyUserInTeamActivity.this, json.getString("message"));
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };
}
