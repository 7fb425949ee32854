/*
 * Shows the signed-in user's orders as a paged list, optionally filtered by one order status taken
 * from the fragment arguments. Pull-down and pull-up gestures set the page number and call
 * download. download runs the remote query on a new thread and posts the raw JSON reply, or a
 * failure, to mHandler. mHandler runs on the thread that created the fragment, parses the reply,
 * replaces or extends the shared list and tells the adapter to redraw. Tapping a row opens the
 * order detail screen with that order's consumer code.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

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
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.HqlCondition;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MyOrdBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyOrdFragment extends BaseFragment {
    @Override
    protected void initView(View view) {
    }

    PullToRefreshListView listView;
    CommonAdapter<MyOrdBean.DataBean.ListBean> adapter;
    /**
     * page is the 1-based page requested next, ten rows per page; ordSts is the status filter from
     * the arguments, where -1 means no status condition is sent.
     */
    int page = 1, ordSts;
    boolean isRefresh;
    /**
     * Backing list shared by the adapter, the click handler and mHandler; only mHandler changes
     * it, and each change is followed by notifyDataSetChanged.
     */
    List<MyOrdBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void innt() {
        // Throws if the fragment has no arguments; a missing "ordSts" key reads as 0, which
        // filters on status 0 rather than on all orders.
        ordSts = getArguments().getInt("ordSts");
        LogUtil.showLogE("ordSts:" + ordSts);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page; the reply handler then clears the list
                // before adding rows.
                page = 1;
                download();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the following page, which the handler appends. If the request
                // fails the handler steps page back, so a failed load of page 3 leaves page at 2
                // and the next pull-up asks for 3 again.
                page++;
                download();
                isRefresh = true;
            }
        });
        listView.getRefreshableView().setDivider(null);
        adapter = new CommonAdapter<MyOrdBean.DataBean.ListBean>(getContext(), list, R.layout.item_myord) {
            @Override
            public void convert(ViewHolder holder, int position, MyOrdBean.DataBean.ListBean data) {
                holder.setRoundedCornersImageByUrl(R.id.iv, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1130343721,415923996&fm=200&gp=0.jpg", mContext);
                holder.setText(R.id.staName, data.getStaName());
                holder.setText(R.id.staAddr, data.getStaAddr());
                holder.setText(R.id.ordTime, data.getOrdTime());
                String fees="";
                // Status codes 0 to 3 map to the four labels; any other code leaves the label
                // empty.
                switch (data.getOrdSts()){
                    case 0:
                        fees="未支付";
                        break;
                    case 1:
                        fees="已支付";
                        break;
                    case 2:
                        fees="订单取消";
                        break;
                    case 3:
                        fees="已消费";
                        break;
                }
                holder.setText(R.id.fees,fees);
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the list index, so position 1 maps to
                // list.get(0).
                LogUtil.showLogE("id" + list.get(position - 1).getOrdId() + "position:" + position);
                Intent intent = new Intent(getContext(), MyOrdInfoActivity.class);
                intent.putExtra("consumerCode", list.get(position - 1).getConsumerCode());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myord;
    }

    /**
     * Built when the fragment is constructed, so handleMessage runs on that thread and can touch
     * the views and the list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 is a failed request: it stops the refresh spinner, undoes the page step
                // of a load-more and prompts about the network.
                case 0:
                    listView.onRefreshComplete();
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showText(mContext, "请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
                // what 1 carries the reply JSON, and only returnCode 0 changes the list. Page 1
                // clears the list first, so a refresh replaces rows while later pages append. An
                // empty page adds nothing but still notifies the adapter.
                case 1:
                    listView.onRefreshComplete();
                    String obj = (String) msg.obj;
                    try {
                        MyOrdBean myOrdBean = new Gson().fromJson(obj, MyOrdBean.class);
                        if (myOrdBean.getReturnCode() == 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            if (myOrdBean.getData().getList().size() != 0) {
                                List<MyOrdBean.DataBean.ListBean> datas = myOrdBean.getData().getList();
                                list.addAll(datas);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }


                    break;
            }
        }
    };

    @Override
    protected void download() {
        // RMIClient.invoke returns the reply string directly, so it runs off the UI thread and
        // hands the result back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query holds the page and ten rows per page, a userId equality condition,
                    // and an ordSts equality condition only when ordSts is not -1.
                    HibernateQueryModel hqm = new HibernateQueryModel();

                    PageModel pm = new PageModel();
                    pm.setPage(page);
                    pm.setRows(10);
                    hqm.setPageModel(pm);
                    List<HqlCondition> conditions = new ArrayList<HqlCondition>();

                    HqlCondition con = new HqlCondition();
                    con.setKey("userId");
                    con.setCondition("=");
                    con.setValue(MyUtil.getUserId(getContext()));
                    conditions.add(con);
                    if (ordSts != -1) {
                        HqlCondition con1 = new HqlCondition();
                        con1.setKey("ordSts");
                        con1.setCondition("=");
                        con1.setValue(ordSts);
                        conditions.add(con1);
                    }
                    hqm.setConditions(conditions);
                    // Sorts the newest orders first by ordTime, then by ordSts ascending among
                    // orders with the same time.
                    hqm.setOrderColumn(new String[]{"ordTime", "ordSts"});
                    hqm.setOrderType(new String[]{"desc", "asc"});
                    PublicParams pp = new PublicParams("/playgroundOrder/list");
                    String invoke = RMIClient.invoke(pp, hqm);
                    LogUtil.showLogE("查询订单列表接口(" + ordSts + "):" + invoke);
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = invoke;
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("查询订单列表接口(" + ordSts + "):请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);


                }
            }
        }).start();
    }
}
