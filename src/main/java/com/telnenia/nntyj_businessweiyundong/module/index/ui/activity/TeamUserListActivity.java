/*
 * Lists the members of one team in a pull-to-refresh list, ten per page, with captain and
 * vice-captain badges. innt reads the team id from the intent and sets up the pull listeners and
 * the row adapter. download runs the remote call on a new thread and posts the JSON, or a failure
 * code, to mHandler, which parses it into list on the main thread. The pulls, the worker thread
 * and the handler share page and isDownload: page picks the batch, and isDownload blocks a new
 * request while one is running.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamUserList;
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

public class TeamUserListActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * One-based page sent to the server. It is reset to 1 by pull-down, raised by pull-up, and
     * stepped back after a failed request above page 1.
     */
    int page = 1;
    /**
     * Team whose members are listed; it is -1 when the intent has no "teamId" extra.
     */
    long teamId;

    ProgressDialog progressDialog;
    /**
     * While this is true, download only ends the pull animation and sends nothing.
     */
    boolean isDownload;
    /**
     * Backing list shared with adapter; it is replaced on page 1 and appended to on later pages.
     */
    List<TeamUserList.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<TeamUserList.DataBean.ListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teamuserlist;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("战队成员");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        teamId = getIntent().getLongExtra("teamId", -1);
        LogUtil.showLogE("teamId" + teamId);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                // download() checks the flag before it is set here, so later pulls are ignored
                // until the handler clears it.
                isDownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page only advances when no request is pending, so a pull-up during a load
                // does not skip a page.
                if (!isDownload) page++;
                download();
                isDownload = true;
            }
        });

        adapter = new CommonAdapter<TeamUserList.DataBean.ListBean>(this, list, R.layout.item_teamuseritem) {
            @Override
            public void convert(ViewHolder holder, int position, TeamUserList.DataBean.ListBean item) {
            holder.setImageByUrl(R.id.image, item.getUserImageSrc(), TeamUserListActivity.this);
            // A null nickname is shown as an empty name.
            holder.setText(R.id.name,item.getNickName()==null?"":item.getNickName());
                ImageView captain=(ImageView) holder.getConvertView().findViewById(R.id.captain);
                ImageView vice_captain=(ImageView) holder.getConvertView().findViewById(R.id.vice_captain);
                // menberPosition 0 hides both badges, 1 shows only the vice-captain badge, and 2
                // shows only the captain badge.
                switch (item.getMenberPosition()){
                    case 0:
                        captain.setVisibility(View.GONE);
                        vice_captain.setVisibility(View.GONE);
                        break;
                    case 1:
                        vice_captain.setVisibility(View.VISIBLE);
                        captain.setVisibility(View.GONE);
                        break;
                    case 2:
                        captain.setVisibility(View.VISIBLE);
                        vice_captain.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    protected void download() {
        // A request is already running, so only the pull animation is ended.
        if (isDownload) {
            listView.onRefreshComplete();
            return;
        }
        // Kept in a field so mHandler can dismiss it; a touch outside the dialog also cancels it.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("page", page);
                // Ten members per page, sent under the key "rows".
                map.put("rows", 10);
                map.put("teamId", teamId);

                Message message = new Message();
                try {

                    String res = RMIClient.invoke(new PublicParams("/team/listTeamUsers"), map);
                    LogUtil.showLogE("战队成员:"+ res);
                    // The worker thread clears the flag itself before posting, and mHandler clears
                    // it again on the main thread.
                    isDownload = false;
                    message.what = 1;
                    message.obj = res;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("战队成员请求失败");
                    isDownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }


    /**
     * It is created with the activity on the main thread, so handleMessage can update the list and
     * views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Failure shows no toast here. It undoes a pull-up's page increment so the
                    // same page is asked for next, and page 1 stays at 1.
                    isDownload = false;
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(TeamUserListActivity.this);
                    break;
                case 1:
                    isDownload = false;
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        TeamUserList teamUserList = new Gson().fromJson((String) msg.obj, TeamUserList.class);


                        // Any returnCode other than 0 shows the server's message and leaves list
                        // unchanged.
                        if (teamUserList.getReturnCode() == 0) {
                            // Page 1 replaces the list. For example, a pull-down after two pages
                            // drops 20 members and shows the first 10.
                            if (page == 1) {
                                list.clear();
                            }
                            if (teamUserList.getData().getList().size() != 0) {
                                list.addAll(teamUserList.getData().getList());
                            } else {
                                ToastUtil.showText(TeamUserListActivity.this, "未查到更多数据");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(TeamUserListActivity.this, teamUserList.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }

    };

}
