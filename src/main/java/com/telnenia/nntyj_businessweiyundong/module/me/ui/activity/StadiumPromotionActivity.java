/*
 * Shows a paged, pull-to-refresh list of promotion entries from the /salesPromotion/discountList
 * service, 10 rows per request. download runs the remote call on a worker thread and posts the
 * JSON or a failure to mHandler, which updates list and the adapter on the UI thread. page and
 * isDownload are shared by the refresh listener, the worker and the handler. Every path that
 * yields no new rows for a later page steps page back, and tapping a row opens ShopActivity with
 * that entry's getStaid() value.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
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
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ShopActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.StadiumPromotionListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class StadiumPromotionActivity extends BaseActivity_bate {
    ProgressDialog progressDialog;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.no_data)
    View no_data;

    CommonAdapter<StadiumPromotionListBean.DataBean.ListBean> adapter;
    /**
     * 1-based page sent to the service; it is raised by pull-up and lowered again whenever that
     * page brings nothing.
     */
    int page = 1;
    /**
     * True while a request runs. The refresh callbacks set it after calling download, and the
     * worker clears it before posting.
     */
    boolean isDownload;
    List<StadiumPromotionListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * what 0 means the remote call threw; what 1 carries the response string in obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Steps back from a failed pull-up. For example, a failure on page 3 leaves
                    // page at 2, so the next pull-up retries 3.
                    if (page > 1) page--;
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(StadiumPromotionActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(StadiumPromotionActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String json = (String) msg.obj;
                    try {
                        StadiumPromotionListBean bean = new Gson().fromJson(json, StadiumPromotionListBean.class);
                        if (bean.getReturnCode() == 0) {
                            // Page 1 replaces the list; later pages are appended to it.
                            if (page == 1) list.clear();
                            if (bean.getData().getList().size() != 0) {
                                if (page == 1) no_data.setVisibility(View.GONE);
                                List<StadiumPromotionListBean.DataBean.ListBean> addList = bean.getData().getList();
                                list.addAll(addList);
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(StadiumPromotionActivity.this, "无更多内容");
                                    // For example, if page 2 comes back empty, page returns to 1,
                                    // so the next pull-up asks for page 2 again.
                                    page--;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Server-side error: its message is shown, and page 1 keeps its
                            // current list.
                            ToastUtil.showText(StadiumPromotionActivity.this, bean.getMessage());
                            if (page > 1) page--;
                        }
                    } catch (Exception ignored) {
                        // A parse failure also steps back past the page that was requested.
                        if (page > 1) page--;
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("场馆促销打折");
    }

    @Override
    protected void innt() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // page is already 1 before download runs, so the worker sends page 1.
                download();
                isDownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is decremented again when the request fails or returns nothing.
                if (isDownload) {
                    // Ends the pull without changing page while a request is still running.
                    listView.onRefreshComplete();
                    return;
                }
                page++;
                download();
                isDownload = true;
            }
        });

        adapter = new CommonAdapter<StadiumPromotionListBean.DataBean.ListBean>(this, list,
            R.layout.item_stadium_promotion) {
            @Override
            public void convert(ViewHolder helper, int position, final StadiumPromotionListBean.DataBean.ListBean itemBean) {
                // Missing texts are shown as "-".
                helper.setText(R.id.title, itemBean.getTitle() == null ? "-" : itemBean.getTitle());
                helper.setText(R.id.staName, itemBean.getSta_name() == null ? "-" : itemBean.getSta_name());
                helper.setText(R.id.staAddr, itemBean.getSta_addr() == null ? "-" : itemBean.getSta_addr());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header
                if (position==0)return;
                Intent intent = new Intent(StadiumPromotionActivity.this, ShopActivity.class);
                // The header shifts positions by one, so for example position 1 maps to list index
                // 0.
                intent.putExtra("id", list.get(position - 1).getStaid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void download() {
        // A second call during a request only ends the pull animation.
        if (isDownload){
            listView.onRefreshComplete();
            return;
        }
        // The dialog can be closed by touching outside; the handler still calls dismissDialog when
        // the result arrives.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Read when the task runs, so it reflects any change made to page before that
                // point.
                params.put("page", page);
                params.put("rows", 10);
                android.os.Message msg = new android.os.Message();
                try {
                    String result = RMIClient.invoke(new
                            PublicParams("/salesPromotion/discountList"), params);
                    isDownload = false;
                    LogUtil.showLogE("查询结果:" + result);
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("请求失败:");
                    isDownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }
}
