/*
 * Lists the signed-in user's teams and lets them open a team or create one. download shows a
 * progress dialog and fetches the list on a worker thread through RMIClient, then posts the result
 * to mHandler. mHandler runs on the main thread, parses the response with Gson into list and
 * refreshes the adapter, or shows a network error. The page counter and the isdownload flag are
 * shared by the refresh listeners, download and the handler. Returning from the creation screen
 * with result code 8080 triggers a new fetch.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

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
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamListBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.CreatTeamActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.TeamInfoActivity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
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

public class MyTeamListActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    PullToRefreshListView listView;
    View no_data;

    /**
     * When true, download() skips the request and only ends the refresh animation. Callers set it
     * after calling download(); the handler resets it when the request finishes or fails.
     */
    boolean isdownload;
    long pkId;

    ProgressDialog progressDialog = null;
    CommonAdapter<TeamListBean.DataBean.ListBean> adapter;
    /**
     * Backing list handed to the adapter. It changes only in the handler on the main thread, and
     * each change is followed by notifyDataSetChanged.
     */
    List<TeamListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The handler clears list only when page is 1, so later pages append. Pull-down resets it to 1
     * and pull-up increments it.
     */
    int page = 1;
    String teamStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteam;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的战队");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        // With the mode DISABLED neither pull gesture is offered, so the refresh listener below
        // runs only after the mode is changed to allow pulls.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page, so the handler replaces the list rather
                // than appending to it.
                page = 1;
                download();
                isdownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves to the next page, for example from 1 to 2. The handler then
                // appends the results, or shows 无更多内容 when that page comes back empty.
                page++;
                download();
                isdownload = true;
            }
        });
        adapter = new CommonAdapter<TeamListBean.DataBean.ListBean>(this, list, R.layout.item_teaminfo) {
            @Override
            public void convert(final ViewHolder helper, final int position, TeamListBean.DataBean.ListBean bean) {
                // A null name or address becomes an empty string, and a win percentage of 75 shows
                // as "75%". For the sport type, "3" reads sportTypes[2], while a non-numeric value
                // or one outside the array throws into the empty catch; the other fields are
                // already set by then, and only that label is left as it was.
                try {
                    helper.setText(R.id.teamName, bean.getTeamName() == null ? "" : bean.getTeamName());
                    helper.setText(R.id.teamAddr, bean.getTeamAddr() == null ? "" : bean.getTeamAddr());
                    helper.setImageByUrl(R.id.image, bean.getTeamLogo(), MyTeamListActivity.this);
                    helper.setText(R.id.winPercentage, bean.getWinPercentage() + "%");
                    helper.setText(R.id.teamSportType, BaseURL.sportTypes[Integer.valueOf(bean.getTeamSportType()) - 1]);

                } catch (Exception e) {

                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void download() {
        if (isdownload) {
            listView.onRefreshComplete();
            return;
        } else {
            // Tapping outside the dialog dismisses it. The handler also dismisses it through
            // DialogUtils in both outcomes.
            progressDialog = ProgressDialog.show(MyTeamListActivity.this, "", "数据请求中...请稍后");
            progressDialog.setCanceledOnTouchOutside(true);
        }
        // The network call runs off the main thread, and its result reaches the UI only as a
        // Message to mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the user id is sent; page is not part of the request.
                Map params = new HashMap();
                params.put("userId", MyUtil.getUserId(MyTeamListActivity.this));
                // what 1 carries the raw response string in obj, and what 0 signals any exception
                // during the call.
                Message message = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/team/listMyTeam");
                    String data = RMIClient.invoke(publicParams, params);
                    LogUtil.showLogE("战队列表:" + data);
                    message.what = 1;
                    message.obj = data;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("战队列表请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    protected void inntEvent() {
        titleBar.setTextViewOnclick("创建", new IonClick() {
            @Override
            public void click(String str) {
                // onActivityResult matches request code 8090 to refresh the list after a team is
                // created.
                startActivityForResult(new Intent(MyTeamListActivity.this, CreatTeamActivity.class), 8090);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long userId = MyUtil.getUserId(MyTeamListActivity.this);
                // A user id of -1 opens the login screen instead of the team details.
                if (-1 == userId) {
                    Intent loginIntent = new Intent(MyTeamListActivity.this, NewLoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(MyTeamListActivity.this, TeamInfoActivity.class);
                    // Subtracting one skips the header row that the pull-to-refresh list places
                    // before the data, so position 1 opens list.get(0).
                    intent.putExtra("teamId", list.get(position - 1).getTeamId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views and
     * the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Clearing the flag first lets the next download call send a request again.
                    // The refresh indicator and dialog are ended before parsing, so a parse
                    // failure does not leave them showing.
                    isdownload = false;
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        TeamListBean resultBean = (new Gson().fromJson(result, TeamListBean.class));
                        // A non-zero return code shows the server's message and leaves the list
                        // unchanged. Gson errors and null data fall into the empty catch and also
                        // leave the list as it was.
                        if (resultBean.getReturnCode() == 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            // Page 1 with items hides no_data and shows only the new items. Page 1
                            // with no items shows no_data over an empty list. A later empty page
                            // keeps the existing rows and shows a toast.
                            if (resultBean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(resultBean.getData().getList());
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(MyTeamListActivity.this, "无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(MyTeamListActivity.this, resultBean.getMessage());
                        }
                    } catch (Exception w) {

                    }

                }
                break;
                case 0: {
                    // Failure resets the same state as success, then shows a toast and calls
                    // NetUtils.connetNet with this activity.
                    isdownload = false;
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(MyTeamListActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(MyTeamListActivity.this);
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the team-creation request (8090) returning 8080 fetches again. page is kept as it
        // is, so the list is replaced only when page is still 1.
        if (8090 == requestCode && 8080 == resultCode) {
            download();
            this.isdownload = true;
        }

    }
}
