/*
 * Shows the user's match results in a pull-to-refresh list, twenty rows per page. Pulling down
 * resets page to 1 and pulling up advances it; both then call download, which starts a worker
 * thread that asks the server for that page. The worker posts the raw JSON, or a failure, to
 * mHandler. The handler parses the reply with Gson, then replaces the list on page 1 or appends to
 * it otherwise, showing the empty view or a no-more toast when a page comes back empty. page, list
 * and isdownload are shared by the refresh listener, the worker and the handler.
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
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.CompetitioncListBean;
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

/**
 * @Description 赛事成绩
 * @Activity
 */
public class CompetitioncPerformanceActivity extends BaseActivity_bate {

    /*标题栏*/
    TitleBarBate titleBar;

    /*ListView*/
    PullToRefreshListView listView;

    /**
     * Empty-state view, shown only when page 1 returns no rows.
     */
    View no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("赛事成绩");
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void inntEvent() {

    }


    /**
     * One-based page number sent with each request. It changes only while no request is pending,
     * and the handler steps it back after a failed page beyond 1.
     */
    int page = 1;
    /**
     * Backing list of the adapter; only the handler clears or extends it.
     */
    List<CompetitioncListBean.DataBean.ListBean> list = new ArrayList<>();


    @Override
    protected void innt() {
        // Mode BOTH enables both pull-down and pull-up gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running, the page is left alone and download only ends the
                // gesture, so a pull during a load neither skips nor resets a page.
                if (!isdownload) {
                    page = 1;
                }
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isdownload) {
                    page++;
                }
                download();
            }
        });


        adapter = new CommonAdapter<CompetitioncListBean.DataBean.ListBean>(this, list, R.layout.item_cpmcper) {
            @Override
            public void convert(ViewHolder holder, int position, CompetitioncListBean.DataBean.ListBean item) {
                holder.setText(R.id.title, item.getMthName());
                // Each time string is cut at its first space and only the part before it is shown;
                // a value without a space is shown whole.
                holder.setText(R.id.time, "参赛时间：" + item.getMthBeginTime().split(" ")[0] + "至" + item.getMthEndTime().split(" ")[0]);
                holder.setText(R.id.matchScore, item.getMatchScore());
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * True from the start of download until the worker finishes, so only one request runs at a
     * time.
     */
    boolean isdownload;
    ProgressDialog progressDialog;

    CommonAdapter<CompetitioncListBean.DataBean.ListBean> adapter;

    @Override
    protected void download() {
        // A call during a load only stops the refresh indicator, so the pull gesture does not stay
        // open.
        if (isdownload) {
            listView.onRefreshComplete();
            return;
        }
        isdownload = true;
        progressDialog = ProgressDialog.show(CompetitioncPerformanceActivity.this, "", "数据请求中...请稍后");
        // A touch outside closes this dialog, but the request keeps running and its result is
        // still handled.
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userId", MyUtil.getUserId(CompetitioncPerformanceActivity.this));
                map.put("page", page);
                // rows is fixed at 20; with page 3 the server is asked for the third block of 20.
                map.put("rows", 20);

                PublicParams publicParams;
                String result;
                Message msg = new Message();
                try {
                    publicParams = new PublicParams("/matchApply/getMatchAchievement");
                    result = RMIClient.invoke(publicParams, map);
                    isdownload = false;
                    LogUtil.showLogE("赛事成绩:" + result);
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("赛事成绩请求失败");
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Undoes the increment from a failed pull-up: if page 3 fails, page drops back
                    // to 2, so the next pull-up asks for 3 again. Page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(CompetitioncPerformanceActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(CompetitioncPerformanceActivity.this);
                    break;

                case 1:
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        Gson gson = new Gson();
                        CompetitioncListBean entity = gson.fromJson((String) msg.obj, CompetitioncListBean.class);
                        // returnCode 0 is success; any other code shows the server message and
                        // leaves the list unchanged.
                        if (entity.getReturnCode() == 0) {
                            if (1 == page) {
                                list.clear();
                            }
                            // An empty page 1 shows the no-data view. An empty later page keeps
                            // the existing rows and shows a toast, and page keeps its advanced
                            // value, so the next pull-up asks for the page after it.
                            if (entity.getData().getList().size() == 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(CompetitioncPerformanceActivity.this, "无更多内容");
                                }
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(entity.getData().getList());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(CompetitioncPerformanceActivity.this, entity.getMessage());
                        }
                    } catch (Exception e) {
                        // Parse failures, including a missing data object, are only logged; the
                        // dialog and the refresh indicator were already closed above.
                        LogUtil.showLogE("解析异常");
                    }
                    break;
            }
        }
    };
}
