/*
 * Shows the signed-in user's match reminders as a paged list with pull-to-refresh at both ends.
 * Pulling down reloads page 1, and pulling up asks for the next page. download() makes the remote
 * call on a new thread and posts either the raw JSON or a failure to mHandler, which updates the
 * list on the main thread. The page counter, the isRefresh busy flag and the row list are shared
 * by these paths. When a request fails or returns no rows, page is stepped back so the next
 * pull-up retries the same page.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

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
 * 我的提醒
 */

public class MyMatchRemindActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Page number sent to the server, starting at 1. Pull-up raises it, pull-down resets it, and a
     * failed or empty result lowers it again. For example, if page 3 comes back empty, page goes
     * back to 2.
     */
    int page=1;

    /**
     * True while a request is running. download() refuses to start another until the handler
     * clears it.
     */
    boolean isRefresh=false;

    ProgressDialog progressDialog;
    /**
     * Backing list of the adapter, which receives this same instance, so it is changed in place
     * and then notifyDataSetChanged() redraws it.
     */
    List<MatchReminBean.DataBean.ListBean> list = new ArrayList<MatchReminBean.DataBean.ListBean>();
    CommonAdapter<MatchReminBean.DataBean.ListBean> adapter;

    /**
     * Built when the activity is constructed, so it runs on the main looper and lets the worker
     * thread hand results to the UI; what 0 means failure and what 1 carries the JSON string.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                //连接失败
                case 0:
                    isRefresh=false;
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again; page never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    NetUtils.connetNet(MyMatchRemindActivity.this);
                    break;

                //连接成功
                case 1:
                    isRefresh=false;
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String jsonStr = (String)msg.obj;
                    try {
                        // Any exception from parsing or from a missing data or list only logs,
                        // leaving the list and page unchanged.
                        MatchReminBean matchReminBean = new Gson().fromJson(jsonStr, MatchReminBean.class);
                        if (matchReminBean.getReturnCode() == 0) {
                            // Only a first-page load replaces the rows; later pages append to
                            // them.
                            if (page == 1) {
                                list.clear();
                            }
                            if(matchReminBean.getData().getList().size()!=0){
                                list.addAll(matchReminBean.getData().getList());
                            }else {
                                // An empty page means the end was reached, so the increment is
                                // undone; for example, an empty page 2 puts page back to 1.
                                if (page > 1) {
                                    page--;
                                }
                                ToastUtil.showText(MyMatchRemindActivity.this,"没有更多数据");
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // A non-zero returnCode is treated like a failure: page is rolled back
                            // and the server's message is shown.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showText(MyMatchRemindActivity.this,matchReminBean.getMessage());
                        }
                    }catch (Exception e){
                        LogUtil.showLogE("MatchRemindActivity解析异常");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymatchremind;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的提醒");
    }

    @Override
    protected void innt() {

        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // With Mode.BOTH, OnRefreshListener2 reports pull-down and pull-up through separate
        // callbacks.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                download();
                // Set only after download() returns, because download() only reads the flag;
                // setting it first would make download() reject its own request.
                isRefresh=true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If a request is still running, page is not raised, because download() will
                // refuse this pull anyway.
                if (!isRefresh) {
                    page++;
                }
                download();
                isRefresh=true;
            }
        });

        adapter = new CommonAdapter<MatchReminBean.DataBean.ListBean>(this, list, R.layout.item_matchremind) {
            @Override
            public void convert(ViewHolder holder, int position, MatchReminBean.DataBean.ListBean item) {

                // Each row comes from the item's match; a null name or begin time shows as an
                // empty string.
                holder.setRoundedCornersImageByUrl(R.id.iv, item.getMatch().getMthPhoto(), mContext);

                holder.setText(R.id.mthName,item.getMatch().getMthName()==null?"":item.getMatch().getMthName());

                holder.setText(R.id.mthBeginTime,"开始时间："+(item.getMatch().getMthBeginTime()==null?"":item.getMatch().getMthBeginTime()));

                holder.getConvertView().findViewById(R.id.remind).setVisibility(View.GONE);
            }
        };

        listView.setAdapter(adapter);
    }

    //请求
    @Override
    protected void download() {
        // While busy, the spinner started by the pull gesture still has to be stopped here.
        if(isRefresh){
            ToastUtil.showText(MyMatchRemindActivity.this,"正在请求中，请勿重复请求");
            listView.onRefreshComplete();
        }else {
            // The dialog is shown on the UI thread before the worker starts, and both handler
            // branches dismiss it.
            progressDialog = ProgressDialog.show(this, "", "发送申请中....");
            progressDialog.setCanceledOnTouchOutside(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", MyUtil.getUserId(MyMatchRemindActivity.this));
                        // Ten rows per page; page is read on the worker thread when it runs.
                        map.put("isCall",1);

                        map.put("page", page);
                        map.put("rows", 10);

                        // Blocking remote call, which is why it runs off the main thread.
                        String jsonStr = RMIClient.invoke(new PublicParams("/matchApply/findApplyListPage"), map);

                        Message message=new Message();
                        message.what=1;
                        message.obj=jsonStr;

                        LogUtil.showLogE("请求赛事提醒列表："+jsonStr);

                        mHandler.sendMessage(message);
                    } catch (RemoteInvokeException e) {
                        LogUtil.showLogE("请求赛事提醒列表请求失败");
                        e.printStackTrace();
                        Message message=new Message();
                        message.what=0;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }
}
