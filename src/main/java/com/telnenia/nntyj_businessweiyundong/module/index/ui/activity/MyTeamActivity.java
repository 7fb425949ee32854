/*
 * Shows a list of teams and lets the user pick one, in one of two modes chosen by the "type"
 * extra. In all-teams mode it pages through the server's team list, 10 rows per request, on a
 * background thread. In my-team mode it parses a JSON string passed in "teamStr", and pulling is
 * disabled. Worker threads post their results to mHandler, which updates the shared list and
 * adapter and dismisses the shared progressDialog. Confirming a row either hands the team back
 * with result code 81 when no pkId was passed, or sends a challenge request and finishes with 81
 * once the server accepts.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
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

import org.json.JSONObject;

import butterknife.BindView;

public class MyTeamActivity extends BaseActivity_bate {

    /**
     * -1 means my-team mode with local data, and any other value means all-teams mode with server
     * paging. It is read by innTtitleBar, innt and download.
     */
    int type;
    /**
     * JSON in TeamListBean form; it is only read in my-team mode.
     */
    String teamStr;

    CommonAdapter<TeamListBean.DataBean.ListBean> adapter;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteam;
    }

    /**
     * Any type other than -1 gives the all-teams title, including the field's default 0 if this
     * runs before innt assigns it.
     */
    @Override
    protected void innTtitleBar() {
        //标签内容根据团队传入的标志做修改
        if (type != -1)//这里是所有战队
            titleBar.setTitle("所有战队");
        else {//这里是我的战队
            titleBar.setTitle("我的战队");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }

    @BindView(R.id.listView)

    PullToRefreshListView listView;
    /**
     * Backing list for the adapter, filled either by inntData or by the handler's success branch.
     */
    List<TeamListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void innt() {
        // -1 when the caller sent no "type" extra.
        type = getIntent().getIntExtra("type", -1);
        LogUtil.showLogE("type:" + type);
        if (type != -1) {//这里是所有战队
            // -1L when absent; confirming a team then returns it to the caller instead of sending
            // a challenge.
            pkId = getIntent().getLongExtra("pkId", -1L);
            // BOTH allows pull-down, which reloads page 1, and pull-up, which loads the next page.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    page = 1;
                    // download() sets isdownload once it has passed its own check. While it stays
                    // true, further pulls only close the refresh indicator, until the worker thread
                    // clears it.
                    download();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Checked here, before page++, so that a pull during a running load does not
                    // skip a page number.
                    if (isdownload) {
                        listView.onRefreshComplete();
                        return;
                    }
                    // For example, page 2 becomes 3; if that request fails, the worker sets it
                    // back to 2.
                    page++;
                    download();
                }
            });
        } else {//这里是我的战队
            teamStr = getIntent().getStringExtra("teamStr");
            // Runs before the adapter is built, so the list is already filled when the adapter
            // first draws.
            inntData();
            // download returns at once in this mode anyway, so pulling would fetch nothing.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            pkId = getIntent().getLongExtra("pkId", -1L);
        }

        // The same list and row layout are used in both modes.
        adapter = new CommonAdapter<TeamListBean.DataBean.ListBean>(this, list, R.layout.item_teaminfo) {
            @Override
            public void convert(ViewHolder holder, int i, TeamListBean.DataBean.ListBean item) {
                try {
                    holder.setText(R.id.teamName, item.getTeamName() == null ? "" : item.getTeamName());
                    holder.setText(R.id.teamAddr, item.getTeamAddr() == null ? "" : item.getTeamAddr());
                    holder.setImageByUrl(R.id.image, item.getTeamLogo(), MyTeamActivity.this);
                    // A value of 75 shows as "75%".
                    holder.setText(R.id.winPercentage, item.getWinPercentage() + "%");
                    TextView determine = (TextView) holder.getConvertView().findViewById(R.id.determine);
                    // Rows are reused views, so visibility and the listener are set again on each
                    // bind, so a click acts on the current item.
                    determine.setVisibility(View.VISIBLE);
                    determine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAlertDialogIschallengeTeam(item);
                        }
                    });
                    // teamSportType is a 1-based numeric string: "3" shows sportTypes[2]. A
                    // non-numeric or out-of-range value throws here. The catch below then leaves
                    // the sport type text unset for this row, while everything set above stays.
                    holder.setText(R.id.teamSportType, BaseURL.sportTypes[Integer.valueOf(item.getTeamSportType()) - 1]);
                } catch (Exception e) {
                }
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * Replaces the list only when returnCode is 0. A null or malformed teamStr throws inside the
     * try and is ignored, which leaves the list as it was.
     */
    private void inntData() {
        try {
            Gson gson = new Gson();
            TeamListBean teamListBean = gson.fromJson(teamStr, TeamListBean.class);
            if (teamListBean.getReturnCode() == 0) {
                list.clear();
                // An empty server list just leaves the list cleared.
                if (teamListBean.getData().getList().size() != 0) {
                    list.addAll(teamListBean.getData().getList());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created along with the activity on the main thread, so messages are handled there. Code 0 is
     * a failure of either request, 1 is a team list and 2 is a challenge reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both download and challenge send this code on failure.
                case 0:
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(MyTeamActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(MyTeamActivity.this);

                    break;
                case 1:
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    String data = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        TeamListBean teamListBean = gson.fromJson(data, TeamListBean.class);
                        if (teamListBean.getReturnCode() == 0) {
                            // Page 1 replaces the list and later pages append to it: 10 rows from
                            // page 1 plus 10 from page 2 give 20.
                            if (page == 1) list.clear();
                            if (teamListBean.getData().getList().size() != 0) {
                                list.addAll(teamListBean.getData().getList());
                            } else {

                                // An empty page leaves the list unchanged.
                                ToastUtil.showText(MyTeamActivity.this, "未查到更多数据");

                            }

                            // The adapter is only refreshed when returnCode is 0.
                            adapter.notifyDataSetChanged();

                        } else {

                            ToastUtil.showText(MyTeamActivity.this, teamListBean.getMessage());

                        }
                    } catch (Exception e) {
                    }
                    break;

                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        String applicationInfo = (String) msg.obj;
                        JSONObject application = new JSONObject(applicationInfo);
                        // On success, result 81 is set with no data, unlike the no-pkId path,
                        // which attaches the team.
                        if (application.getInt("returnCode") == 0) {
                            ToastUtil.showText(MyTeamActivity.this, "应战成功");
                            MyTeamActivity.this.setResult(81);
                            MyTeamActivity.this.finish();
                        } else {
                            ToastUtil.showText(MyTeamActivity.this, application.getString("message"));
                        }
                    } catch (Exception e) {
                    }
                    break;
            }


        }

    };
    /**
     * Set by download before the worker starts and cleared by the worker thread before it posts
     * its result.
     */
    boolean isdownload;
    long pkId;
    /**
     * 1-based page number sent to the server.
     */
    int page = 1;

    @Override
    protected void download() {
        // My-team mode never fetches from the server.
        if (type == -1) return;

        if (isdownload) {
            listView.onRefreshComplete();
            return;
        }
        // Set before the thread starts, so a second call made before the thread runs is rejected.
        isdownload = true;
        // Only the latest dialog is kept in the shared field, and the handler dismisses whichever
        // dialog that field holds.
        progressDialog = ProgressDialog.show(MyTeamActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap<>();
                map.put("page", page);
                map.put("rows", 10);

                String data = null;
                Message msg = new Message();
                try {

                    PublicParams params = new PublicParams("/team/listTeam");
                    data = RMIClient.invoke(params, map);
                    // Cleared before the result is posted, so a new pull can begin before the
                    // handler has processed this page.
                    isdownload = false;
                    LogUtil.showLogE("战队列表:" + data);
                    msg.what = 1;//成功
                    msg.obj = data;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("战队列表请求失败");
                    // Steps back so the next pull-up asks for the same page again; page 1 stays at
                    // 1.
                    if (page > 1) page--;
                    isdownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }

            }
        }).start();

    }

    ProgressDialog progressDialog;

    /**
     * Sends pkId, the current user id and the chosen team's id and name, and reports the outcome
     * to the handler as code 2 or 0.
     */
    private void challenge(final TeamListBean.DataBean.ListBean item) {
        progressDialog = ProgressDialog.show(MyTeamActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap<>();
                map.put("pkId", pkId);
                map.put("initiatorId", MyUtil.getUserId(MyTeamActivity.this));
                map.put("teamId", item.getTeamId());
                map.put("teamName", item.getTeamName());


                String data = null;
                Message msg = new Message();
                try {

                    PublicParams params = new PublicParams("/o2oPkApplications/challenge");
                    data = RMIClient.invoke(params, map);
                    LogUtil.showLogE("应战团队成功:" + data);
                    msg.what = 2;//成功
                    msg.obj = data;
                    mHandler.sendMessage(msg);


                } catch (Exception e) {
                    LogUtil.showLogE("应战团队请求失败");
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }

            }
        }).start();

    }

    /**
     * 确认选择框(是否指定战队)
     */
    private void showAlertDialogIschallengeTeam(final TeamListBean.DataBean.ListBean item) {

        // 创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(MyTeamActivity.this);
        // 给构建器设置属性
        builder
                // 标题
                .setTitle("提示")
                // 内容
                .setMessage("是否确认指定战队-" + item.getTeamName() + "?")

                // 添加确定按钮
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    // 确定按钮的响应事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no pkId there is no challenge to answer, so the screen acts as a
                        // picker and returns the item under "teambean".
                        if (pkId == -1L) {
                            Intent intent = new Intent();
                            intent.putExtra("teambean", item);
                            MyTeamActivity.this.setResult(81, intent);
                            MyTeamActivity.this.finish();
                            return;
                        }
                        // The activity only finishes if the handler then receives a returnCode of
                        // 0.
                        challenge(item);
                    }

                })
                // 添加取消按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    // Cancel does nothing beyond closing the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {



                    }
                });
        // 创建并显示
        builder.create().show();

    }

}
