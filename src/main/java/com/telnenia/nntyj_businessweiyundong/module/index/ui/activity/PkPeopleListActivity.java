/*
 * Shows the members signed up for one PK as a list loaded ten rows per page from a remote call.
 * The pull-down and pull-up gestures set page and call download(), which shows a progress dialog
 * and runs the request on a new thread. The worker posts either the raw result or a failure to
 * mHandler, which updates list and the adapter. The worker and the main thread both read or write
 * page, pkId and isRefresh, while list is changed only inside mHandler.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PkMemberBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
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
 * Pk详情 报名成员
 */
public class PkPeopleListActivity extends BaseActivity_bate {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;

    /**
     * Page sent to the server, starting at 1. A pull-up raises it before the request, and a failed
     * request lowers it again, so it tracks the last page asked for.
     */
    int page = 1;
    /**
     * Read from the launching intent in innt(). It stays -1 when the extra is absent and is then
     * sent unchanged.
     */
    long pkId;
    /**
     * Shares the list below, so changes made in mHandler appear after notifyDataSetChanged().
     */
    CommonAdapter<PkMemberBean.DataBean.ListBean> adapter;
    List<PkMemberBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Each download() that gets past the in-flight check replaces this dialog, and mHandler
     * dismisses it on success or failure.
     */
    ProgressDialog progressDialog;
    /**
     * True while a pull-triggered request is in flight. The listeners set it just after download()
     * starts the worker, and it is cleared again when mHandler handles the result.
     */
    boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("报名成员");
    }

    @Override
    protected void innt() {
        pkId = getIntent().getLongExtra("pkId", -1);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is in flight, page is left alone and download() only closes the
                // refresh indicator. Otherwise the list restarts at page 1.
                if (!isRefresh) page = 1;
                download();
                // This is set only after download() returns, so the in-flight check inside
                // download() sees the state from before this gesture.
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page at 2 and nothing in flight, page becomes 3 and that page is
                // requested. If the request fails, mHandler sets it back to 2.
                if (!isRefresh) page++;
                download();
                isRefresh = true;
            }
        });
        adapter=new CommonAdapter<PkMemberBean.DataBean.ListBean>(this,list,R.layout.item_teamuseritem) {
            @Override
            public void convert(ViewHolder holder, int position, PkMemberBean.DataBean.ListBean listBean) {
                holder.setImageByUrl(R.id.image,listBean.getLogo_src(),PkPeopleListActivity.this);
                holder.setText(R.id.name,listBean.getNick_name()==null?"":listBean.getNick_name());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        LogUtil.showLogE("请求数据");
        // A pull while a request is running only stops the refresh spinner, and no second request
        // starts.
        if (isRefresh) {
            listView.onRefreshComplete();
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        // An outside tap closes the dialog but not the request, whose result is still handled by
        // mHandler.
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // page and pkId are read when the worker runs, not when download() was called.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("page", page);
                params.put("row",10);
                params.put("pkId",pkId);
                Message msg = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/o2oPkDetails/getCompetition"),params);
                    LogUtil.showLogE("报名人员:"+result);
                    isRefresh = false;
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("报名人员请求失败");
                    isRefresh = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * A Handler built without a looper argument binds to the thread that creates it, here the one
     * constructing the activity. That is why these cases can touch views and list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh = false;
                    // Undoes the pull-up increment so the same page is asked for next time. After
                    // a pull-down, page is already 1 and stays 1.
                    if (page > 1) page--;
                    ToastUtil.showText(PkPeopleListActivity.this, "网络出错，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    NetUtils.connetNet(PkPeopleListActivity.this);
                    break;
                case 1:
                    isRefresh = false;
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;
                    try {
                        // A parse failure or a missing data field drops into the empty catch
                        // below, which leaves the list as it was.
                        PkMemberBean pkMemberBean = new Gson().fromJson(result, PkMemberBean.class);
                        if (pkMemberBean.getReturnCode() == 0) {
                            if(page==1)
                            list.clear();
                            // An empty page keeps the current rows and tells the user there is no
                            // more data. On page 1 the list has already been cleared, so the
                            // screen ends up empty.
                            if (pkMemberBean.getData().getList().size()!= 0) {
                                list.addAll(pkMemberBean.getData().getList());
                            }else{
                                ToastUtil.showText(PkPeopleListActivity.this,"无更多数据");
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showText(PkPeopleListActivity.this,"系统错误，请联系管理员");
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };
}
