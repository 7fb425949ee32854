/*
 * Shows a paged, pull-to-refresh list of outdoor sports venues fetched from
 * "/stadium/outdoorsList", 20 rows per page, with the same flow as the information list.
 * Visibility or pull-down sets page to 1, and pull-up increments it. downloadAgain calls the
 * service on a worker thread and posts the reply to mHandler. The requested page number travels
 * with the message in arg1, so the handler clears rows or undoes a page step based on the page
 * that was asked for rather than the current one. isRefresh, shared by both threads, blocks
 * overlapping loads. Tapping a row opens the venue detail activity with its id.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.OutdoorSportStadiumListBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.OutdoorSportStadiumInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 户外运动场馆
 */
public class OutdoorSportStadiumFragment extends BaseFragment {


    @BindView(R.id.listview)
    PullToRefreshListView    listview;
    @BindView(R.id.no_data)
    View                     no_data;
    CommonAdapter<OutdoorSportStadiumListBean.DataBean.ListBean> adapter;
    List<OutdoorSportStadiumListBean.DataBean.ListBean> list = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * 1-based page number to request next; the reply handler compares it with the page carried in
     * msg.arg1.
     */
    int page = 1;
    /**
     * True while a request is running; cleared on the worker thread just before its message is
     * posted.
     */
    boolean isRefresh;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    // A failed request undoes the page step only if it was for a page above 1 and
                    // page has not moved since. For example, a failed request for page 3 while
                    // page is still 3 sets page to 2.
                    if (msg.arg1 > 1 && page == msg.arg1) {
                        page--;
                    }
                    NetUtils.connetNet(getContext());
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    try {
                        OutdoorSportStadiumListBean indoorSportStadiumListBean = new Gson().fromJson((String) msg.obj, OutdoorSportStadiumListBean.class);
                        // Clears the old rows only when the reply is for page 1, even if page has
                        // changed since the request was sent.
                        if (msg.arg1 == 1) {
                            list.clear();
                        }
                        // A non-zero return code adds nothing and does not undo the page step.
                        if (indoorSportStadiumListBean.getReturnCode() == 0) {
                            if (indoorSportStadiumListBean.getData().getList().size() != 0) {
                                if (msg.arg1 == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(indoorSportStadiumListBean.getData().getList());
                            } else {
                                // An empty first page shows no_data; an empty later page shows a
                                // toast, and page stays advanced.
                                if (msg.arg1 == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(getContext(), "无更多内容");
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void download() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void innt() {
        // BOTH enables pull-down to reload page 1 and pull-up for the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a running load only closes the refresh indicator.
                if (isRefresh) {
                    listview.onRefreshComplete();
                    return;
                }
                page = 1;
                downloadAgain();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) {
                    listview.onRefreshComplete();
                    return;
                }
                page++;
                downloadAgain();
            }
        });


        // The adapter shares list with the handler, so rows added there show after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<OutdoorSportStadiumListBean.DataBean.ListBean>(mContext, list, R.layout.item_outdoorsportstadium) {

            @Override
            public void convert(ViewHolder holder, int position, OutdoorSportStadiumListBean.DataBean.ListBean item) {
                holder.setRoundedCornersImageByUrl(R.id.iv, item.getCoverPhoto(), mContext);
                // staName is trimmed with no null check, while outType falls back to an empty
                // string when null.
                holder.setText(R.id.staName, item.getStaName().trim());
                holder.setText(R.id.sportType, item.getOutType() == null ? "" : item.getOutType().trim());
                holder.setText(R.id.staAddr, item.getStaAddr());
                LogUtil.showLogE(item.getStaName().trim() + ":" + item.getCoverPhoto());
            }
        };

        listview.setAdapter(adapter);

    }


    @Override
    protected void inntEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, OutdoorSportStadiumInfoActivity.class);
                // The tapped position is one ahead of the list index, e.g. position 1 opens
                // list.get(0).
                intent.putExtra("id", list.get(position - 1).getStaId());
                startActivity(intent);
            }
        });
    }


    /**
     * Starts one background load unless one is already running. It must run on the main thread
     * because it shows the progress dialog.
     */
    private void downloadAgain() {
        if(isRefresh){
            listview.onRefreshComplete();
            return;
        }
        isRefresh = true;
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
          // Dismissing the dialog by an outside touch does not stop the request.
          progressDialog.setCanceledOnTouchOutside(true);

        // Snapshot of page taken on the main thread, so the request and the handler both use the
        // page that was current when the load started.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("page", requestPage);
                map.put("rows", 20);
                Message msg = new Message();
                // Carries the requested page to the handler on both the success and failure paths.
                msg.arg1 = requestPage;
                try {
                    String ss = RMIClient.invoke(new PublicParams("/stadium/outdoorsList"), map);
                    LogUtil.showLogE("结果:" + ss);
                    // The flag is cleared before the message is queued, so another load may begin
                    // before this reply is handled.
                    isRefresh = false;
                    msg.what = 1;
                    msg.obj = ss;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    isRefresh = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads again from page 1 every time the fragment becomes visible.
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            // While a load is running, page is kept and downloadAgain returns at its guard.
            if (!isRefresh) {
                page = 1;
            }
            downloadAgain();

        } else {
            LogUtil.showLogE("隐藏");
        }
    }
}
