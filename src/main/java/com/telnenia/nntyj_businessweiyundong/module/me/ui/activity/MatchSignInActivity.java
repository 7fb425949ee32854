/*
 * Lists sign-in matches in a pull-to-refresh view under a title bar, with a separate view for when
 * there is nothing to list. innt adds two fixed entries to list before the adapter is built, so
 * they appear as soon as the screen opens. The pull listeners set page and then call download.
 * mHandler parses a list response on the main thread: it replaces list for page one, appends to it
 * for later pages, and switches no_data only for page one.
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
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.CompetitioncListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 赛事签到
 */
public class MatchSignInActivity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Empty-state view; it is made visible only when page 1 returns no rows, and hidden when page
     * 1 returns some.
     */
    @BindView(R.id.no_data)
    View no_data;

    /*ListView*/
    CommonAdapter<CompetitioncListBean.DataBean.ListBean> adapter;
    List<CompetitioncListBean.DataBean.ListBean> list = new ArrayList<>();
    boolean isdownload;
    /**
     * 1-based page number; pull-down sets it to 1 and pull-up adds 1 before download is called.
     */
    int page = 1;
    ProgressDialog progressDialog;


    /**
     * Treats what 0 as a failure, showing a toast and running a network check, and what 1 as a
     * list page; other codes fall through the switch with no effect.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://失败
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(MatchSignInActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(MatchSignInActivity.this);
                    break;
                case 1:
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    String str = (String) msg.obj;
                    try {
                        CompetitioncListBean bean = new Gson().fromJson(str, CompetitioncListBean.class);
                        // A non-zero returnCode shows the server message and leaves list and
                        // no_data unchanged; a parse failure or missing data is only logged.
                        if (bean.getReturnCode() == 0) {
                            if (1 == page) {
                                list.clear();
                            }
                            // The empty case depends on page. Page 1 with no rows shows no_data,
                            // while an empty later page, such as page 3 after a pull-up, only
                            // shows a no-more-content toast and keeps the rows loaded so far.
                            if (bean.getData().getList().size() != 0) {
                                if (page == 1) no_data.setVisibility(View.GONE);
                                list.addAll(bean.getData().getList());
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(MatchSignInActivity.this, "无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(MatchSignInActivity.this, bean.getMessage());
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("解析异常");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {return R.layout.activity_listview;}

    @Override
    protected void initView() {}

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("赛事签到");
    }

    @Override
    protected void innt() {

        // Two entries are built locally and added before the adapter is created, so the list shows
        // them without any request.
        CompetitioncListBean.DataBean.ListBean listBean = new CompetitioncListBean.DataBean.ListBean();
        listBean.setMthName("绿城杯线上马拉松");
        listBean.setMthEndTime("开始时间：2019-05-05");
        list.add(listBean);
        listBean = new CompetitioncListBean.DataBean.ListBean();
        listBean.setMthName("南宁第九届马拉松邀请赛");
        listBean.setMthEndTime("开始时间：2019-06-06");
        list.add(listBean);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                isdownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                download();
                isdownload = true;
            }
        });
        // Each row shows the match name, plus mthEndTime after a participation-time label.
        adapter = new CommonAdapter<CompetitioncListBean.DataBean.ListBean>(this, list, R.layout.item_matchsignin) {
            @Override
            public void convert(ViewHolder holder, int position, CompetitioncListBean.DataBean.ListBean item) {
                holder.setText(R.id.title, item.getMthName());
                holder.setText(R.id.time, "参赛时间：" + item.getMthEndTime());
            }

        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
    }

}
