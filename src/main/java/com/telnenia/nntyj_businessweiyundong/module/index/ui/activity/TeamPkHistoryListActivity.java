/*
 * Shows a team's past challenge (PK) records in a pull-to-refresh list, fetched ten at a time.
 * innt reads the team id from the intent, sets up the pull listeners and builds the row adapter.
 * Each pull calls download, which runs the remote call on a new thread and posts the raw JSON, or
 * a failure code, to mHandler on the main thread. The handler parses the reply into list and
 * refreshes the adapter. The pull listeners, download and the handler all share page and
 * isDownload: page picks the batch to fetch, and isDownload blocks a second request while one is
 * running.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.TeamPkBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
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

public class TeamPkHistoryListActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * One-based page number sent to the server. Pull-down resets it to 1 and pull-up raises it. A
     * failed request on any page above 1 steps it back, so the same page is asked for again.
     */
    int page = 1;
    /**
     * Team whose records are listed; it is -1 when the intent has no "teamId" extra, and that
     * value is still sent.
     */
    long teamId;

    ProgressDialog progressDialog;
    /**
     * Set by each pull listener and cleared by mHandler; while it is true, download only ends the
     * refresh animation.
     */
    boolean isDownload;
    /**
     * Backing list shared with adapter; mHandler replaces its contents for page 1 and appends for
     * later pages.
     */
    List<TeamPkBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<TeamPkBean.DataBean.ListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teamuserlist;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("约战历史");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        teamId = getIntent().getLongExtra("teamId", -1);
        LogUtil.showLogE("teamId" + teamId);

        // BOTH turns on pull-down to reload from the first page and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                // download() checks the flag before it is set here, so this call goes ahead. Later
                // pulls only end their animation until the handler clears the flag.
                isDownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page only advances when no request is pending. For example, while page 2 is
                // loading a second pull-up leaves page at 2, and download returns early.
                if (!isDownload) {
                    page++;
                }
                download();
                isDownload = true;
            }
        });

        adapter = new CommonAdapter<TeamPkBean.DataBean.ListBean>(this, list, R.layout.item_me_team_pk) {
            @Override
            public void convert(ViewHolder holder, int position, TeamPkBean.DataBean.ListBean item) {
                LinearLayout line_text = (LinearLayout) holder.getConvertView().findViewById(R.id.line_text);
                RelativeLayout line_button = (RelativeLayout) holder.getConvertView().findViewById(R.id.line_button);

                holder.setText(R.id.from, item.getPk_name());
                // Rows here are read-only, so the button row is hidden and the status text row is
                // shown for every item.
                line_button.setVisibility(View.GONE);
                line_text.setVisibility(View.VISIBLE);
                // opa_state 0, 1 and 2 map to the pending, accepted and refused labels.
                switch (item.getOpa_state()) {
                    case 0:
                        holder.setText(R.id.state_tv, "未处理");
                        break;
                    case 1:
                        holder.setText(R.id.state_tv, "已接受");
                        break;
                    case 2:
                        holder.setText(R.id.state_tv, "已拒绝");
                        break;
                }
                holder.setImageByUrl(R.id.team_a_iv, item.getTeam_a_logo(), mContext);
                holder.setImageByUrl(R.id.team_b_iv, item.getTeam_b_logo(), mContext);
                holder.setText(R.id.team_a_name, item.getTeam_a_name());
                holder.setText(R.id.team_b_name, item.getTeam_b_name());
                holder.setText(R.id.pk_addr, item.getPk_addr());
                // pk_cost_type 0 shows the free label; any other value shows the shared-cost (AA)
                // label.
                holder.setText(R.id.money, item.getPk_cost_type() == 0 ? "免费" : "AA制");
                holder.setText(R.id.time, item.getPk_time());
                // pk_sport is used directly as an index into BaseURL.pkSportTypes.
                holder.setText(R.id.teamSportType, BaseURL.pkSportTypes[item.getPk_sport()]);
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    protected void download() {
        // A request is already running, so only the pull animation is ended and nothing is sent.
        if (isDownload) {
            listView.onRefreshComplete();
            return;
        }
        // Kept in a field so mHandler can dismiss it; a touch outside the dialog also cancels it.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The remote call blocks, so it runs off the UI thread. page and teamId are read when the
        // thread runs, and results come back only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("page", page);
                map.put("row", 10);
                map.put("teamId", teamId);

                Message message = new Message();
                try {

                    // Any exception from the call becomes a what=0 message.
                    String res = RMIClient.invoke(new PublicParams("/o2oPk/findO2oPkRecordByTeam"), map);
                    LogUtil.showLogE("最近约战历史:"+ res);
                    message.what = 1;
                    message.obj = res;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("最近约战历史请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }


    /**
     * It is created with the activity on the main thread, so handleMessage runs there and can
     * touch the views and list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // On failure the flag is cleared so the next pull can request again, and a
                    // pull-up's page increment is undone. Page 1 stays at 1.
                    isDownload = false;
                    if (page > 1) {
                        page--;
                    }
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(TeamPkHistoryListActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(TeamPkHistoryListActivity.this);
                    break;
                case 1:
                    // On success the flag, the animation and the dialog are all cleared before
                    // parsing, so a reply that fails to parse still leaves the list ready for
                    // another pull.
                    isDownload = false;
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        TeamPkBean teamPkBean = new Gson().fromJson((String) msg.obj, TeamPkBean.class);

                        // Any returnCode other than 0 shows the server's message and leaves list
                        // unchanged.
                        if (teamPkBean.getReturnCode() == 0) {
                            // Page 1 replaces the whole list. For example, a pull-down after three
                            // pages drops 30 rows and shows the first 10 again.
                            if (page == 1) {
                                list.clear();
                            }
                            if (teamPkBean.getData().getList().size() != 0) {
                                list.addAll(teamPkBean.getData().getList());
                            } else {
                                ToastUtil.showText(TeamPkHistoryListActivity.this, "未获取到更多数据");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(TeamPkHistoryListActivity.this, teamPkBean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }

    };

}
