/*
 * Shows a paged, pull-to-refresh list of team challenge requests for the current user and lets the
 * user accept or refuse the pending ones. downloadValues sends a list query on a worker thread
 * with the current page and a searchType derived from type, and the reply comes back as a Message
 * to mHandler, which merges it into list and refreshes adapter. doChallenge sends an accept or
 * refuse, and on success mHandler resets page to 1 and reloads. The page and isRefresh fields are
 * shared between UI callbacks and worker threads, and isRefresh blocks a second list request while
 * one is running.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import butterknife.BindView;

public class TeamPkFragment extends BaseFragment {

    /**
     * Selects the list and the row rules: 1 queries with searchType 2, 2 with searchType 4, and 3
     * sends no request. It is restored from the arguments Bundle in setArguments.
     */
    int type;
    /**
     * One-based page sent to the server; pull-up advances it before the request, and failures roll
     * it back.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter; it is changed only inside mHandler, where it is cleared
     * for page 1 and appended to for later pages.
     */
    List<TeamPkBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<TeamPkBean.DataBean.ListBean> adapter;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * Set true when a list request starts and cleared by the worker thread once the request
     * returns or throws.
     */
    boolean isRefresh;
    ProgressDialog progressDialog;
    /**
     * Written on the worker thread from type just before each list request, and also used in its
     * log lines.
     */
    int searchType;
    /**
     * Handler() binds to the Looper of the thread that creates the fragment, so results posted
     * from worker threads are applied there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://请求异常
                    // arg1 holds the page the failed request asked for; page is rolled back only
                    // if it still equals that value and is above 1. For example, pull-up moves
                    // page from 3 to 4, the request fails with arg1 4, and page returns to 3.
                    // doChallenge failures leave arg1 at 0, so page is untouched.
                    if (msg.arg1 > 1 && msg.arg1 == page) {
                        page--;
                    }
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    NetUtils.connetNet(getContext());
                    break;
                case 1://约战列表
                    // The indicator and dialog are closed before parsing, so they close even when
                    // the parse below throws and the catch leaves list unchanged.
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        TeamPkBean jo = new Gson().fromJson((String) msg.obj, TeamPkBean.class);
                        if (jo.getReturnCode() == 0) {
                            // A page-1 reply replaces the whole list; later pages append.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty page 1 shows the no_data placeholder, and an empty later
                            // page shows a no-more-content toast instead.
                            if (jo.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(jo.getData().getList());
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(mContext, "无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero returnCode undoes a pull-up advance and shows the
                            // server's message.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showText(mContext, jo.getMessage());
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Reply to doChallenge; on success the list reloads from page 1 so the changed row
                // shows its new state, but if a list request is running, downloadValues only
                // closes the indicator.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject jo = new JSONObject((String) msg.obj);
                        if (jo.getInt("returnCode") == 0) {
                            ToastUtil.showText(mContext, "操作成功");
                            page = 1;
                            downloadValues();
                        } else {
                            ToastUtil.showText(mContext, jo.getString("message"));
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * No-argument constructor for framework recreation; type then comes back through setArguments.
     */
    public TeamPkFragment() {
    }

    /**
     * Stores type both in the field and in the arguments Bundle, so a fragment recreated through
     * the empty constructor gets the same type.
     */
    public TeamPkFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Reads "type" from the Bundle, keeping the current value as the default when the key is
     * absent.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getInt("type", type);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_listview;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // downloadValues sets isRefresh itself when it sends a request. Calls made while
                // the flag is true just close the indicator.
                page = 1;
                downloadValues();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page advances only when no request is running; otherwise downloadValues just
                // closes the indicator, so a pull during loading skips no page.
                if (!isRefresh) {
                    page++;
                }
                downloadValues();
            }
        });


        // Each row chooses between line_button (accept/refuse buttons) and line_text (state label)
        // from type, opa_type and opa_state.
        adapter = new CommonAdapter<TeamPkBean.DataBean.ListBean>(mContext, list, R.layout.item_me_team_pk) {
            @Override
            public void convert(ViewHolder holder, int position, TeamPkBean.DataBean.ListBean item) {
                LinearLayout line_text = (LinearLayout) holder.getConvertView().findViewById(R.id.line_text);
                RelativeLayout line_button = (RelativeLayout) holder.getConvertView().findViewById(R.id.line_button);
                holder.setText(R.id.from, item.getPk_name());

                // Buttons appear only for unprocessed rows (opa_state 0) with opa_type 0 under
                // type 1, or opa_type 1 under type 2. For example, type 2 with opa_type 1 and
                // state 0 shows buttons, while type 2 with opa_type 0 and state 0 shows the text
                // "未处理".
                switch (type) {
                    case 1:
                        switch (item.getOpa_type()){
                            case 0:
                                switch (item.getOpa_state()){
                                    case 0://0：未处理
                                        line_button.setVisibility(View.VISIBLE);
                                        line_text.setVisibility(View.GONE);
                                        break;
                                    case 1://1：已接受
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已接受");
                                        break;
                                    case 2://2：已拒绝
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已拒绝");
                                        break;
                                }
                                break;

                            case 1:
                                line_button.setVisibility(View.GONE);
                                line_text.setVisibility(View.VISIBLE);
                                switch (item.getOpa_state()){
                                    case 0://0：未处理
                                        holder.setText(R.id.state_tv, "未处理");
                                        break;
                                    case 1://1：已接受
                                        holder.setText(R.id.state_tv, "已接受");
                                        break;
                                    case 2://2：已拒绝
                                        holder.setText(R.id.state_tv, "已拒绝");
                                        break;
                                }
                                break;

                        }

                        break;
                    case 2:
                        switch (item.getOpa_type()){
                            case 0:
                                line_button.setVisibility(View.GONE);
                                line_text.setVisibility(View.VISIBLE);
                                switch (item.getOpa_state()){
                                    case 0://0：未处理
                                        holder.setText(R.id.state_tv, "未处理");
                                        break;
                                    case 1://1：已接受
                                        holder.setText(R.id.state_tv, "已接受");
                                        break;
                                    case 2://2：已拒绝
                                        holder.setText(R.id.state_tv, "已拒绝");
                                        break;
                                }
                                break;
                            case 1:
                                switch (item.getOpa_state()){
                                    case 0://0：未处理
                                        line_button.setVisibility(View.VISIBLE);
                                        line_text.setVisibility(View.GONE);
                                        break;
                                    case 1://1：已接受
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已接受");
                                        break;
                                    case 2://2：已拒绝
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已拒绝");
                                        break;
                                }
                                break;
                        }
                        break;
                    // Type 3 rows always show the text line with a fixed source label in place of
                    // pk_name.
                    case 3:
                        holder.setText(R.id.from, "来自“1”的约战");
                        line_button.setVisibility(View.GONE);
                        line_text.setVisibility(View.VISIBLE);
                        break;
                }

                holder.setImageByUrl(R.id.team_a_iv, item.getTeam_a_logo(), mContext);
                holder.setImageByUrl(R.id.team_b_iv, item.getTeam_b_logo(), mContext);
                holder.setText(R.id.team_a_name, item.getTeam_a_name());
                holder.setText(R.id.team_b_name, item.getTeam_b_name());
                holder.setText(R.id.pk_addr, item.getPk_addr());
                // Cost type 0 gives the free label, and any other value gives the AA label.
                holder.setText(R.id.money, item.getPk_cost_type() == 0 ? "免费" : "AA制");
                holder.setText(R.id.time, item.getPk_time());
                // pk_sport is used as an index into BaseURL.pkSportTypes, so it must lie within
                // that array's bounds or binding the row throws.
                holder.setText(R.id.teamSportType, BaseURL.pkSportTypes[item.getPk_sport()]);
                //拒绝
                holder.getConvertView().findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doChallenge(item.getOpaId(), 2);
                    }
                });
                //接受
                holder.getConvertView().findViewById(R.id.challenge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doChallenge(item.getOpaId(), 1);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void download() {

    }

    /**
     * 获取约战列表
     */
    protected void downloadValues() {
        // While a list request is running, a new call only closes the pull indicator.
        if (isRefresh) {
            listView.onRefreshComplete();
        } else {
            // Only types 1 and 2 start a request and show the dialog. For type 3 only the pull
            // indicator is closed.
            if (type == 1 || type == 2) {
                isRefresh = true;
                // The dialog is kept in the shared field so that mHandler can dismiss it when the
                // reply arrives.
                progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
                progressDialog.setCanceledOnTouchOutside(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The request asks for 20 rows of the current page for this user and
                        // searchType.
                        Map map = new HashMap();
                        map.put("page", page);
                        map.put("rows", 20);
                        map.put("uid", MyUtil.getUserId(mContext));
                        if (type == 1) {
                            searchType = 2;
                        } else if (type == 2) {
                            searchType = 4;
                        }
                        map.put("searchType", searchType);

                        Message message = new Message();
                        try {
                            String result = RMIClient.invoke(new PublicParams("/o2oPkApplications/findApplyList"), map);
                            LogUtil.showLogE("战队约战列表:(searchType:" + searchType + ")" + result);
                            // isRefresh is cleared on the worker thread before the message is
                            // sent, so a new request can start once the handler has run.
                            isRefresh = false;
                            message.what = 1;
                            message.obj = result;
                            mHandler.sendMessage(message);
                        } catch (Exception e1) {
                            LogUtil.showLogE("战队约战列表请求失败(searchType:" + searchType + ")");
                            isRefresh = false;
                            message.what = 0;
                            // Passes the page this request used, so handler case 0 can compare it
                            // with the current page.
                            message.arg1 = (Integer) map.get("page");
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            } else {
                // The indicator is closed through the handler. The null check covers listView
                // being cleared by unbind in the meantime.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }
                });
            }
        }
    }


    /**
     * 状态:1：同意2:拒绝
     */
    private void doChallenge(Long applyId, int state) {
        // Replaces the shared progressDialog and neither checks nor sets isRefresh, so it can run
        // alongside a list request, but it clears the flag when it finishes.
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                // applyId is the row's opaId; state 1 accepts and state 2 refuses.
                map.put("applyId", applyId);
                map.put("state", state);
                map.put("userId", MyUtil.getUserId(mContext));

                Message message = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/o2oPkApplications/doChallenge"), map);
                    LogUtil.showLogE("响应约战" + result);
                    isRefresh = false;
                    message.what = 2;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e1) {
                    LogUtil.showLogE("响应约战请求失败");
                    isRefresh = false;
                    // Failures go to handler case 0 with arg1 left at 0, so page is not rolled
                    // back.
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Hosts call this as the page is shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible, it reloads from page 1.
        if (this.getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            // If a request is running, page is kept as it is and downloadValues only closes the
            // indicator.
            if (!isRefresh) {
                page = 1;
            }
            downloadValues();
        } else {
            LogUtil.showLogE("隐藏");
        }

    }
}
