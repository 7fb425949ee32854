/*
 * Shows a paged, filterable list of teams fetched from the "/team/listTeam" service. Three
 * spinners set the area, sport type and sort filters. Each selection, pull-down or pull-up calls
 * download(), which sends the request on a new thread and posts either the JSON or a failure to
 * mHandler. The handler parses the result into list, which the CommonAdapter renders. The fields
 * page, isdownload and reloadPending are shared by these paths: isdownload blocks overlapping
 * requests, page picks the page to fetch, and reloadPending queues a page-1 reload that was asked
 * for while a request was running.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.annotation.SuppressLint;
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
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FriendOrTeamSearch_Activity;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamListBean;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import views.NiceSpinner;

/**
 * 战队
 */
@SuppressLint("HandlerLeak")
public class TeamActivity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.teamAddrSpinner)
    NiceSpinner teamAddrSpinner;
    @BindView(R.id.teamSportTypeSpinner)
    NiceSpinner teamSportTypeSpinner;
    @BindView(R.id.orderTypeSpinner)
    NiceSpinner orderTypeSpinner;
    @BindView(R.id.no_data)
    View no_data;

    ProgressDialog progressDialog;
    /**
     * Wraps the same list instance that the handler clears and fills, so notifyDataSetChanged() is
     * enough to show new rows.
     */
    CommonAdapter<TeamListBean.DataBean.ListBean> adapter;
    List<TeamListBean.DataBean.ListBean> list = new ArrayList<>();
    List<String> teamAddr_list = new ArrayList<>();
    List<String> teamSportType_list = new ArrayList<>();
    List<String> orderType_list = new ArrayList<>();
    /**
     * A null filter is left out of the request map, which means "no filter" for that field.
     */
    String teamAddrStr;
    Integer teamSportTypeInt, orderType_int;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("战队");
    }

    @Override
    protected void initView() {
        // Index 0 of each filter list is an "any" entry, so a spinner position n greater than 0
        // maps to element n - 1 of the matching BaseURL array.
        teamAddr_list.add("区域不限");
        teamSportType_list.add("全部项目");
        Collections.addAll(teamSportType_list, BaseURL.sportTypes);
        Collections.addAll(teamAddr_list, BaseURL.teamDistricts);
        Collections.addAll(orderType_list, BaseURL.sortsWinPercentage);
        teamAddrSpinner.attachDataSource(teamAddr_list);
        teamSportTypeSpinner.attachDataSource(teamSportType_list);
        // This spinner is fed the array itself, with no "any" entry added, so its position 0 is
        // the first sort option, and the listener treats that position as "no sorting".
        orderTypeSpinner.attachDataSource(Arrays.asList(BaseURL.sortsWinPercentage));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    protected void innt() {
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                reloadPending = isdownload;
                download();
                // The flag is set after the call so that this call still runs, but later calls
                // return early until the handler clears the flag. A call made while a request
                // runs is kept in reloadPending and made by the handler once that result is in.
                isdownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up during a running request is dropped rather than queued;
                // onRefreshComplete() stops the spinner that the pull started.
                if (isdownload) {
                    listView.onRefreshComplete();
                    return;
                }
                // The page number goes up before the request, and the handler steps it back when
                // the request fails or the page comes back empty.
                page++;
                download();
                isdownload = true;
            }
        });
        adapter = new CommonAdapter<TeamListBean.DataBean.ListBean>(this, list, R.layout.item_teaminfo) {
            @Override
            public void convert(ViewHolder holder, int position, TeamListBean.DataBean.ListBean item) {
                // Any exception in a row is swallowed, so a bad field leaves the rest of that row
                // as already set.
                try {
                    holder.setText(R.id.teamName, item.getTeamName() == null ? "" : item.getTeamName());
                    holder.setText(R.id.teamAddr, item.getTeamAddr() == null ? "" : item.getTeamAddr());
                    holder.setText(R.id.winPercentage, item.getWinPercentage() + "%");
                    holder.setImageByUrl(R.id.image, item.getTeamLogo(), TeamActivity.this);
                    // The stored sport type is a 1-based string, so a value of "3" reads
                    // sportTypes[2].
                    holder.setText(R.id.teamSportType, BaseURL.sportTypes[(Integer.valueOf(item.getTeamSportType()) - 1)]);
                } catch (Exception e) {
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String string) {
                Intent intent = new Intent(TeamActivity.this, FriendOrTeamSearch_Activity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user id of -1 sends the user to the login screen instead of opening the team
                // details.
                if (-1 == MyUtil.getUserId(TeamActivity.this)) {
                    Intent intent = new Intent(TeamActivity.this, NewLoginActivity.class);
                    TeamActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(TeamActivity.this, TeamInfoActivity.class);
                    // Adapter rows are read at position - 1, so the row clicked at position 1
                    // opens list.get(0).
                    intent.putExtra("teamId", list.get(position - 1).getTeamId());
                    TeamActivity.this.startActivity(intent);
                }
            }
        });

        teamAddrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    teamAddrStr = null;
                } else {
                    teamAddrStr = teamAddr_list.get(position);
                }
                page = 1;
                reloadPending = isdownload;
                download();
                isdownload = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        teamSportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    teamSportTypeInt = null;
                } else {
                    // The position is sent as the sport type, so position 2 sends 2, which the row
                    // code shows as sportTypes[1], the same entry the spinner shows at that
                    // position.
                    teamSportTypeInt = position;
                }
                page = 1;
                reloadPending = isdownload;
                download();
                isdownload = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sends no sort fields, position 1 sends orderType 1, and every later
                // position sends orderType 0.
                if (position == 0) {
                    orderType_int = null;
                } else if (position == 1) {
                    orderType_int = 1;
                } else {
                    orderType_int = 0;
                }
                page = 1;
                reloadPending = isdownload;
                download();
                isdownload = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void download() {
        // This is the single guard against overlapping requests; callers set isdownload to true
        // right after this returns.
        if (isdownload) {
            listView.onRefreshComplete();
            return;
        }
        // Tapping outside cancels the dialog, but the request keeps running, and the handler
        // dismisses the dialog again on both outcomes.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built on the worker thread from the filter fields as they stand when the thread
                // runs.
                Map map = new HashMap<>();
                map.put("page", page);
                // Ten rows per page, so page 3 asks for rows 21 to 30.
                map.put("rows", 10);
                if (null != teamAddrStr) {
                    map.put("teamAddr", teamAddrStr);
                }
                if (null != teamSportTypeInt) {
                    map.put("teamSportType", teamSportTypeInt);
                }
                if (null != orderType_int) {
                    map.put("orderBy", "winPercentage");
                    map.put("orderType", orderType_int);
                }
                Message msg = new Message();
                try {
                    String JSONContext = RMIClient.invoke(new PublicParams("/team/listTeam"), map);
                    // The flag is cleared on the worker thread as well as in the handler.
                    isdownload = false;
                    LogUtil.showLogE("战队列表:" + JSONContext);
                    msg.what = 1;
                    msg.obj = JSONContext;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("战队列表请求失败");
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
            // Cleared before the queued reload below, so that download() call is not stopped by
            // its own guard.
            isdownload = false;
            switch (msg.what) {
                case 0:
                    // Rolls back the page increment from a failed pull-up; page 1 is never taken
                    // below 1.
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(TeamActivity.this);
                    break;
                case 1:
                    if (isFirst) {
                        isFirst = false;
                    }
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    String info = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        TeamListBean bean = gson.fromJson(info, TeamListBean.class);
                        if (bean.getReturnCode() == 0) {
                            // A page-1 result replaces the list, and a later page is appended to
                            // it.
                            if (page == 1) {
                                list.clear();
                            }
                            if (bean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(bean.getData().getList());
                            } else {
                                // An empty first page shows the no-data view, and an empty later
                                // page shows a toast and steps page back.
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    page--;
                                    ToastUtil.showText(TeamActivity.this, "未查到更多数据");
                                }
                            }

                            // Runs for both a filled and an empty page, so clearing the list on an
                            // empty page 1 also empties the view.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero return code shows the server's message and leaves the
                            // list and page unchanged.
                            ToastUtil.showText(TeamActivity.this, bean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
            // A reload requested during the request now runs from page 1. For example, if the
            // sport filter changes while page 2 loads, page 2 is shown first and is then replaced
            // by page 1 under the new filter.
            if (reloadPending) {
                reloadPending = false;
                page = 1;
                download();
                isdownload = true;
            }
        }
    };
    /**
     * Set to false by the first successful response.
     */
    boolean isFirst = true;
    /**
     * The 1-based page for the next or running request; it is changed by the refresh, spinner,
     * handler and queued-reload paths.
     */
    int page = 1;
    /**
     * Set to true by callers right after download() and cleared by the handler.
     */
    boolean isdownload;
    /**
     * Set when a page-1 reload is asked for while a request is running; the handler consumes it
     * once that response arrives.
     */
    boolean reloadPending;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of request and result codes triggers a reload, and it keeps the current
        // page instead of going back to 1.
        if (8090 == requestCode && 8080 == resultCode) {
            download();
            isdownload = true;
        }
    }
}
