/*
 * Shows a pull-to-refresh list of the user's match applications with a reminder toggle on each
 * row, under a header that shows a reminder count and a link to MyMatchRemindActivity. download
 * sends a paged request on a worker thread and posts the response string to mHandler, which parses
 * it on the main thread and fills list for adapter. setRemind sends one toggle request, and on
 * success the handler reloads from page one. page and isRefresh are shared by the pull listeners,
 * the worker threads and the handler: isRefresh blocks a second list request while one is running,
 * and page is rolled back when a later page fails. innt must run before inntEvent, because it
 * inflates the header holding the cheak view that inntEvent wires.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MatchReminBean;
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
 * 赛事提醒
 */
public class MatchRemindActivity extends BaseActivity_bate {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /*ListView*/
    CommonAdapter<MatchReminBean.DataBean.ListBean> adapter;
    /**
     * Backs the adapter; the handler replaces its contents for page one and appends to it for
     * later pages, always on the main thread and followed by notifyDataSetChanged.
     */
    List<MatchReminBean.DataBean.ListBean> list = new ArrayList<>();
    /*头部*/
    View headView;
    TitleBarBate title;
    TextView isCallCount;
    TextView cheak;

    /**
     * 1-based page number sent to the server; pull-down resets it to 1 and pull-up adds 1 before
     * download builds the request.
     */
    int page = 1;
    /**
     * True from the start of download until its worker receives a response or an exception; while
     * it is true, pull gestures neither change page nor start a request.
     */
    boolean isRefresh = false;
    ProgressDialog progressDialog;

    /**
     * Created on the thread that constructs the activity, so messages posted by worker threads are
     * handled on the main thread: what 0 is a failure, 1 is a list page and 2 is a finished
     * reminder toggle.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://失败
                    ToastUtil.showText(MatchRemindActivity.this, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    // Rolls back the page that failed so the next pull-up asks for it again: if a
                    // pull-up to page 3 fails, arg1 is 3 and page returns to 2. Page 1 is never
                    // decremented, and a failure whose arg1 no longer matches page (or the toggle
                    // failure, whose arg1 is 0) leaves page as it is.
                    if (msg.arg1 > 1 && msg.arg1 == page) {
                        page--;
                    }
                    NetUtils.connetNet(MatchRemindActivity.this);
                    break;
                case 1://赛事提醒列表
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String str = (String) msg.obj;
                    try {
                        // A malformed body, or a missing data or freeParam object, throws here or
                        // below and is only logged by the catch, so the list stays as it was.
                        MatchReminBean bean = new Gson().fromJson(str, MatchReminBean.class);
                        if (bean.getReturnCode() == 0) {
                            isCallCount.setText(bean.getFreeParam().getIsCallCount() + "");
                            // Clearing only for page one makes a pull-down replace the list while
                            // later pages append; an empty page shows a toast and keeps the rows
                            // already loaded.
                            if (page == 1) {
                                list.clear();
                            }
                            if (bean.getData().getList().size() != 0) {
                                list.addAll(bean.getData().getList());
                            } else {
                                ToastUtil.showText(MatchRemindActivity.this, "没有内容");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(MatchRemindActivity.this, bean.getMessage());
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("MatchRemindActivity解析异常");
                    }

                    break;
                case 2://设置提醒
                    DialogUtils.dismissDialog(progressDialog);
                    String json = (String) msg.obj;

                    // After a toggle the list is reloaded from page one, so row icons and the
                    // header count reflect the server's state. If a list request is still running,
                    // download only shows a toast.
                    page = 1;
                    download();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matchremind;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void innt() {
        // The header layout holds the title bar, the reminder count and the link view; it is
        // inflated without a parent so it can be added as a list header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_matchremind, null, false);
        title = headView.findViewById(R.id.title);
        isCallCount = headView.findViewById(R.id.isCallCount);
        cheak = headView.findViewById(R.id.cheak);
        title.setTitle("赛事提醒");

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running, page is left alone so the ignored gesture neither
                // skips nor resets a page; download then only ends the refresh animation.
                if (!isRefresh) {
                    page = 1;
                }
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefresh) {
                    page++;
                }
                download();
            }
        });

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView.getRefreshableView().addHeaderView(headView);
        adapter = new CommonAdapter<MatchReminBean.DataBean.ListBean>(this, list, R.layout.item_matchremind) {
            @Override
            public void convert(ViewHolder holder, int position, final MatchReminBean.DataBean.ListBean item) {
                holder.setRoundedCornersImageByUrl(R.id.iv, item.getMatch().getMthPhoto(), mContext);
                holder.setText(R.id.mthName, item.getMatch().getMthName() == null ? "" : item.getMatch().getMthName());
                holder.setText(R.id.mthBeginTime, "开始时间：" + (item.getMatch().getMthBeginTime() != null ? item.getMatch().getMthBeginTime() : ""));
                // isCall 0 shows one reminder icon and 1 shows the other, so the icon mirrors the
                // server's reminder state for that application.
                switch (item.getIsCall()) {
                    case 0://未提醒
                        holder.setImageResource(R.id.remind, R.mipmap.reminder3);
                        break;
                    case 1://已提醒
                        holder.setImageResource(R.id.remind, R.mipmap.reminder1);
                        break;
                }

                // Overdue matches (isOverdue 1) hide the reminder button, and any other value
                // shows it again. This matters because row views are reused.
                if (item.getIsOverdue() == 1) {
                    holder.getConvertView().findViewById(R.id.remind).setVisibility(View.GONE);
                } else {
                    holder.getConvertView().findViewById(R.id.remind).setVisibility(View.VISIBLE);
                }

                // The listener is replaced on every bind, so a reused row toggles the applyId of
                // the item it currently shows.
                holder.getConvertView().findViewById(R.id.remind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRemind(item.getApplyId());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected void inntEvent() {
        cheak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchRemindActivity.this, MyMatchRemindActivity.class));
            }
        });
    }

    /**
     * Starts one request for 10 rows of the current user's list at the current page, unless a
     * request is already running. The response reaches mHandler as what 1 with the raw string; a
     * RemoteInvokeException reaches it as what 0 with the requested page in arg1.
     */
    @Override
    protected void download() {
        if (isRefresh) {
            ToastUtil.showText(this, "正在请求中，请勿重复请求");
            listView.onRefreshComplete();
            return;
        }
        isRefresh = true;
        progressDialog = ProgressDialog.show(this, "", "发送申请中....");
        progressDialog.setCanceledOnTouchOutside(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId",MyUtil.getUserId(MatchRemindActivity.this));
                    params.put("page",page);
                    params.put("rows",10);
                    String result = RMIClient.invoke(new PublicParams("/matchApply/findApplyListPage"), params);
                    isRefresh = false;
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    LogUtil.showLogE("请求赛事提醒列表：" + result);
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("请求赛事提醒列表请求失败");
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    // arg1 records which page failed, so the handler can tell whether page still
                    // refers to that request.
                    message.arg1 = page;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 设置提醒
     */
    private void setRemind(final long applyId) {

        // Uses the same progressDialog field as download, so the handler's dismiss call closes
        // whichever dialog was shown last.
        progressDialog = ProgressDialog.show(this, "", "发送申请中....");
        progressDialog.setCanceledOnTouchOutside(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("applyId", applyId);
                    // Only applyId is sent to changeIsCall. Success posts what 2, which reloads
                    // the list; failure posts what 0 with arg1 left at 0, so the handler's page
                    // rollback does not apply.
                    String result = RMIClient.invoke(new PublicParams("/matchApply/changeIsCall"), params);
                    isRefresh = false;
                    Message message = new Message();
                    message.what = 2;
                    message.obj = result;
                    LogUtil.showLogE("设置提醒" + result);
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("设置提醒失败");
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }


}
