/*
 * Shows a pull-to-refresh list of matches whose status equals the mthStatus argument, loaded ten
 * rows per page. Pulling down, or the fragment becoming visible, resets page to 1. Pulling up
 * moves to the next page. Each path calls download(), which queries "/match/list" on a background
 * thread and posts the raw response to mHandler. The handler parses it, then replaces or extends
 * list, or rolls page back on failure. The shared isRefresh flag allows one load at a time, and
 * tapping a row opens the detail screen for that match.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.HqlCondition;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.RegisMatchBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.MarathonInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MarathonFragment extends BaseFragment {
    PullToRefreshListView listView;
    View no_data;
    CommonAdapter<RegisMatchBean.DataBean.ListBean> adapter;
    /**
     * One-based page number sent with each query, kept in step with what list already holds.
     */
    int page = 1;
    List<RegisMatchBean.DataBean.ListBean> list = new ArrayList<RegisMatchBean.DataBean.ListBean>();
    /**
     * True while a load is in flight; download() returns at once while it is set.
     */
    boolean isRefresh;

    int mthStatus;
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void innt() {
        // The fragment must be created with an arguments bundle, or this line throws
        // NullPointerException.
        mthStatus = getArguments().getInt("mthStatus");
        LogUtil.showLogE("mthStatus:"+mthStatus);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefresh) page = 1;
                download();
                // Set after the load starts. download() returns early while this is true, which
                // blocks another load until the handler clears it.
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page only advances when no load is running, so a pull during a load reuses
                // the current page.
                if (!isRefresh) page++;
                download();
                isRefresh = true;
            }
        });
        listView.getRefreshableView().setDivider(null);
        adapter = new CommonAdapter<RegisMatchBean.DataBean.ListBean>(getContext(), list, R.layout.item_regismatch) {
            @Override
            public void convert(ViewHolder holder,final int position, RegisMatchBean.DataBean.ListBean item) {
                holder.setText(R.id.mthName,item. getMthName ());
                try{
                    // Both dates are expected as "date time"; the split keeps only the part before
                    // the first space.
                    LogUtil.showLogE("item.getMthBeginTime().split():" + item. getMthBeginTime().split(" ")[0]
                            +"到" +item. getMthBeginTime().split(" ")[1]);
                    holder.setText(R.id.time, item.getMthBeginTime().split(" ")[0] + " 至 " + item.getMthEndTime ().split(" ")[0]);

                }catch (Exception e){}

                final ImageView iv = holder.getConvertView().findViewById(R.id.iv);
                LogUtil.showLogE("屏幕宽" + MyUtil.getScreenSize(mContext)[0]);

                // Image is sized to the screen width minus 20dp, with a 5:3 aspect
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                // The width is divided by 5 before the multiply. At 1080 px with 20dp = 60 px,
                // height is 1080/5*3 - 60 = 588 and width is 1020.
                lp.height=MyUtil.getScreenSize(mContext)[0]/5*3-  DensityUtil.dip2px(getContext(),20);
                lp.width=MyUtil.getScreenSize(mContext)[0]- DensityUtil.dip2px(getContext(),20);
                iv.setLayoutParams(lp);
                LogUtil.showLogE("设置分辨率:" + MyUtil.getScreenSize(mContext)[0]);
                holder.setRoundedCornersImageByUrl(R.id.iv, item.getMthPhoto(),getContext ());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), MarathonInfoActivity.class);
                // The pull-to-refresh list adds a header row at position 0, so subtracting 1 turns
                // the click position into an index into list.
                intent.putExtra("mthId", list.get(position - 1).getMthId());
                startActivity(intent);
            }
        });
    }
    @Override
    protected void download() {
        // Skips the request while another load is running, so pulls and visibility changes can't
        // start a second thread.
        if (isRefresh) return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HibernateQueryModel hq = new HibernateQueryModel();
                    PageModel pm = new PageModel();
                    pm.setPage(page);
                    // Ten rows per page, filtered on mthStatus and ordered by mthId descending, so
                    // each page holds the next-older matches.
                    pm.setRows(10);
                    hq.setPageModel(pm);
                    List<HqlCondition> hcl = new ArrayList<HqlCondition>();
                    HqlCondition hc = new HqlCondition();
                    hc.setKey("mthStatus");
                    hc.setCondition("=");
                    hc.setValue(mthStatus);
                    hcl.add(hc);
                    hq.setConditions(hcl);
                    hq.setOrderColumn(new String[]{"mthId"});
                    hq.setOrderType(new String[]{"desc"});

                    PublicParams pp = new PublicParams("/match/list");
                    String response = RMIClient.invoke(pp, hq);
                    LogUtil.showLogE("查询赛事列表接口("+mthStatus+")" + response);


                    // The flag is cleared here on the worker thread and again in the handler.
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = response;
                    // Results go through mHandler so the list and views are changed on the
                    // handler's thread, not the worker.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

            }
        });
        thread.start();

    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isRefresh = false;
            switch (msg.what) {
                case 0:
                    // Undoes the page++ of a failed pull-up, so a failure on page 3 leaves page at
                    // 2 and the next pull asks for 3 again.
                    if (page > 1) page--;
                    listView.onRefreshComplete();
                    ToastUtil.showText(getContext(), "请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
                case 1:
                    listView.onRefreshComplete();
                    String response = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        RegisMatchBean bean = gson.fromJson(response, RegisMatchBean.class);
                        // A returnCode of 0 means success; any other code shows the server's
                        // message and leaves list unchanged.
                        if (bean.getReturnCode() == 0) {
                            // On page 1 the old rows are dropped, so a reload replaces the list
                            // rather than appending.
                            if (page == 1) list.clear();//下拉刷新的时候

                            // An empty first page shows the no-data view. An empty later page
                            // shows a toast and keeps the rows already loaded.
                            if (bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);

                                } else {
                                    ToastUtil.showText(getContext(), "没有内容");
                                }
                            } else {
                                if (page == 1) no_data.setVisibility(View.GONE);
                                list.addAll(bean.getData().getList());
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(getContext(), bean.getMessage());
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示:");
            // Each time the fragment becomes visible, it reloads from page 1.
            if (!isRefresh) {
                // Skipped while a load is running, so a visibility change during a pull won't
                // reset the page the pull is loading.
                page = 1;
                download();
            }
        } else {
            LogUtil.showLogE("隐藏:");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myord;
    }


}
