/*
 * Lists matches, highest mthId first and ten per page, with pull-down to reload and pull-up to
 * load the next page. Tapping a row opens RegisMatchInfoActivity with that match's mthId.
 * download() runs the query on a new thread and posts the raw result or a failure to mHandler,
 * which updates list and the adapter. isRefresh stops a second request from starting while one is
 * in flight. No progress dialog is shown, and a non-zero return code shows the server's message.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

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
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.RegisMatchBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 赛事报名列表
 */
public class RegisMatchActivity extends BaseActivity {

    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Backing rows for the adapter. It is changed only in mHandler, and item clicks read it by
     * position.
     */
    List<RegisMatchBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<RegisMatchBean.DataBean.ListBean> adapter;
    /**
     * True while a pull-triggered request is in flight. The listeners set it just after download()
     * starts the worker, and the handler clears it when the result arrives.
     */
    boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regismatch;
    }


    @Override
    protected void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RegisMatchActivity.this, RegisMatchInfoActivity.class);
                // Positions from the pull-to-refresh list count its header row, so position 1 maps
                // to list index 0.
                intent.putExtra("mthId", list.get(position - 1).getMthId());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("赛事报名");
        titleBar.setBg(R.mipmap.tittle);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This resets page even while a request is in flight. download() then returns at
                // once without closing the indicator. When the running request's result arrives,
                // page is 1, so that result replaces the list instead of being appended.
                page = 1;
                download();
                // This is set after download() returns, so its in-flight check sees the state from
                // before this gesture.
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up during a request only closes the indicator and keeps page unchanged.
                if (isRefresh) {
                    listView.onRefreshComplete();
                    return;
                }
                // Example: page 1 becomes 2 and page 2 is requested. If the request fails,
                // mHandler sets page back to 1.
                page++;
                download();
                isRefresh = true;
            }
        });
        adapter = new CommonAdapter<RegisMatchBean.DataBean.ListBean>(this, list, R.layout.item_regismatch) {
            @Override
            public void convert(ViewHolder holder, int position, RegisMatchBean.DataBean.ListBean listBean) {
                holder.setText(R.id.mthName, listBean.getMthName());
                holder.setText(R.id.time, MyUtil.getCurrentM_d_H_m(listBean.getMthBeginTime()) + " 至 " + MyUtil.getCurrentM_d_H_m(listBean.getMthEndTime()));
                // Every row shows the same bundled image, whatever the match.
                holder.setRoundedCornersImageByRes(R.id.iv,R.mipmap.regismatch,RegisMatchActivity.this);
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Page for the query, starting at 1. The worker reads it when it builds the PageModel.
     */
    int page = 1;

    @Override
    protected void download() {

        // Unlike the pull-up listener, this early return does not close the refresh indicator. The
        // indicator stays until the running request's result reaches mHandler.
        if (isRefresh)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds the query with page from the field, ten rows per page and mthId
                    // sorted descending.
                    HibernateQueryModel hibernateQueryModel = new HibernateQueryModel();
                    PageModel pageModel = new PageModel();
                    pageModel.setPage(page);
                    pageModel.setRows(10);
                    hibernateQueryModel.setPageModel(pageModel);
                    hibernateQueryModel.setOrderColumn(new String[]{"mthId"});
                    hibernateQueryModel.setOrderType(new String[]{"desc"});
                    String result = RMIClient.invoke(new PublicParams("/match/list"), hibernateQueryModel);
                    LogUtil.showLogE("查询赛事列表接口" + result);
                    // The flag is cleared on the worker as soon as the call returns, before the
                    // main thread handles the message.
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    isRefresh = false;
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * A Handler built without a looper argument binds to the thread that creates it, here the one
     * constructing the activity, so these cases can touch views and list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh = false;
                    // Undoes the pull-up step so the failed page is requested again next time.
                    // Page 1 stays 1.
                    if (page > 1)
                        page--;
                    listView.onRefreshComplete();
                    ToastUtil.showText(RegisMatchActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(RegisMatchActivity.this);
                    break;
                case 1:
                    isRefresh = false;
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;
                    try {
                        RegisMatchBean regisMatchBean = new Gson().fromJson(result, RegisMatchBean.class);
                        if (regisMatchBean.getReturnCode() == 0) {
                            if (page == 1)
                                list.clear();
                            // Page 1 has already cleared the list, while later pages append. A
                            // null or empty page adds nothing and shows no message, so an empty
                            // first page leaves the screen blank.
                            if (regisMatchBean.getData().getList() != null && regisMatchBean.getData().getList().size() != 0) {
                                list.addAll(regisMatchBean.getData().getList());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Shows the server's message text and keeps the current rows.
                            ToastUtil.showText(RegisMatchActivity.this, regisMatchBean.getMessage());
                        }
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    };
}
