/*
 * Shows one paged list of personal match (pk) requests whose kind is set by type. Types 1 and 2
 * fetch /o2oPkApplications/findApplyList with searchType 1 or 3, and any other type loads nothing.
 * Loading starts when the fragment becomes visible or the list is pulled. Each request runs on a
 * worker thread and returns to mHandler as message 1 (list), 2 (accept/refuse reply) or 0
 * (failure). The shared page counter and isRefresh flag tie these steps together: isRefresh blocks
 * a second list request while one runs, and page decides whether results replace or extend list.
 * The accept and refuse buttons call doChallenge, and its success reloads from page 1.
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
import com.telnenia.nntyj_businessweiyundong.module.me.bean.PersonalPkBean;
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

/**
 * 个人约战列表根据类型标示判断是哪一种类型的列表Fragment
 */
public class PersonalPkFragment extends BaseFragment {
    /**
     * Values 1 and 2 select the server query and which rows get accept/refuse buttons. Any other
     * value, such as 3, loads nothing and shows a fixed row layout.
     */
    int type;
    /**
     * Stays true from the start of a list request until its worker thread finishes. While it is
     * set, downloadValues only ends the pull animation and pull-up does not advance page.
     * doChallenge's thread also sets it false when it finishes.
     */
    boolean isRefresh;
    PullToRefreshListView listView;
    View no_data;
    CommonAdapter<PersonalPkBean.DataBean.ListBean> adapter;
    /**
     * Page numbers start at 1, and each request asks for 20 rows.
     */
    int page = 1;
    List<PersonalPkBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Set on the worker thread from type just before each list request.
     */
    int searchType;
    ProgressDialog progressDialog;

    public PersonalPkFragment() {
    }

    /**
     * type is also put in the arguments bundle so that an instance recreated through the no-arg
     * constructor gets it back via setArguments.
     */
    public PersonalPkFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getInt("type", type);
        }
    }

    @Override
    protected void innt() {
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                downloadValues();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running, page stays the same, and downloadValues then only
                // closes the pull.
                if (!isRefresh) {
                    page++;
                }
                downloadValues();
            }
        });

        // Row binding depends on type, opa_type and opa_state. The accept/refuse button row
        // appears only for a state-0 row with opa_type 0 under type 1, or opa_type 1 under type 2;
        // other rows show a status text instead.
        adapter = new CommonAdapter<PersonalPkBean.DataBean.ListBean>(mContext, list, R.layout.item_me_personal_pk) {
            @Override
            public void convert(ViewHolder holder, int position, final PersonalPkBean.DataBean.ListBean item) {
                LinearLayout line_text = holder.getConvertView().findViewById(R.id.line_text);
                RelativeLayout line_button = holder.getConvertView().findViewById(R.id.line_button);
                holder.setText(R.id.from, item.getPk_name());
                // Rows are reused by the adapter, so each handled branch sets the visibility of
                // both containers rather than only one.
                switch (type) {
                    case 1:
                        switch (item.getOpa_type()) {
                            case 0:
                                //约战
                                switch (item.getOpa_state()) {
                                    case 0:
                                        line_button.setVisibility(View.VISIBLE);
                                        line_text.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        //已接受
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已接受");
                                        break;
                                    case 2:
                                        //已拒绝
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已拒绝");
                                        break;
                                }
                                break;
                            case 1:
                                //挑战
                                line_button.setVisibility(View.GONE);
                                line_text.setVisibility(View.VISIBLE);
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
                                break;
                        }
                        break;
                    case 2:
                        switch (item.getOpa_type()) {
                            case 0:
                                //约战
                                line_button.setVisibility(View.GONE);
                                line_text.setVisibility(View.VISIBLE);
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
                                break;
                            case 1:
                                //挑战
                                switch (item.getOpa_state()) {
                                    case 0:
                                        line_button.setVisibility(View.VISIBLE);
                                        line_text.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        //已接受
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已接受");
                                        break;
                                    case 2:
                                        //已拒绝
                                        line_button.setVisibility(View.GONE);
                                        line_text.setVisibility(View.VISIBLE);
                                        holder.setText(R.id.state_tv, "已拒绝");
                                        break;
                                }
                                break;
                        }
                        break;
                    case 3:
                        // Type 3 replaces the from text set above with a fixed label and shows
                        // only the status container, without setting state_tv.
                        holder.setText(R.id.from, "来自“1”的约战");
                        line_button.setVisibility(View.GONE);
                        line_text.setVisibility(View.VISIBLE);
                        break;
                }

                holder.setText(R.id.nick_name, item.getNick_name());
                holder.setText(R.id.pk_addr, item.getPk_addr());
                // A pk_cost_type of 0 reads as free; any other value reads as AA (split cost).
                holder.setText(R.id.money, item.getPk_cost_type() == 0 ? "免费" : "AA制");
                holder.setText(R.id.time, item.getPk_time());
                //休闲运动pkSportTypes[]，
                holder.setText(R.id.teamSportType, BaseURL.pkSportTypes[item.getPk_sport()]);
                holder.setImageByUrl(R.id.userImage, item.getHead_img(), mContext);

                // Listeners are attached again on every bind, so a reused row acts on its current
                // item's opaId; state 2 means refuse and 1 means accept.
                holder.getConvertView().findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝
                        doChallenge(item.getOpaId(), 2);
                    }
                });
                holder.getConvertView().findViewById(R.id.challenge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //接受
                        doChallenge(item.getOpaId(), 1);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_listview;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void download() {

    }

    protected void downloadValues() {
        // Only one list request runs at a time; a pull during a load just stops its spinner.
        if (isRefresh) {
            listView.onRefreshComplete();
            return;
        }
        if (type == 1 || type == 2) {
            // Set on the main thread before the worker starts, so a second call that arrives in
            // between is already blocked.
            isRefresh = true;
            progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
            progressDialog.setCanceledOnTouchOutside(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> values = new HashMap<>();
                    values.put("page", page);
                    values.put("rows", 20);
                    // Sends the current page, a fixed 20 rows per page and the user id.
                    values.put("uid", MyUtil.getUserId(mContext));
                    if (type == 1) {
                        searchType = 1;
                    } else if (type == 2) {
                        searchType = 3;
                    }
                    values.put("searchType", searchType);
                    Message message = new Message();
                    try {
                        PublicParams params = new PublicParams("/o2oPkApplications/findApplyList");
                        String resultValue = RMIClient.invoke(params, values);
                        // isRefresh is cleared before the message is sent, so the handler's
                        // follow-up can start another load.
                        LogUtil.showLogE("个人约战列表:(searchType:" + searchType + ")" + resultValue);
                        isRefresh = false;
                        message.what = 1;
                        message.obj = resultValue;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        LogUtil.showLogE("个人列表请求失败(searchType:" + searchType + ")");
                        isRefresh = false;
                        message.what = 0;
                        // The requested page goes back in arg1, so the handler steps page back
                        // only when that page is still current.
                        message.arg1 = (Integer) values.get("page");
                        mHandler.sendMessage(message);
                    }
                }

            }).start();
        } else {
            // Other types make no request. Ending the refresh is posted so it runs on a later loop
            // pass rather than inside the caller; listView may be null if this runs before the
            // views are bound.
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

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The dialog is dismissed and the pull ended before parsing, so both happen
                    // even when the reply fails to parse; a reply that fails to parse leaves the
                    // list unchanged.
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    try {
                        PersonalPkBean personalPkBean = new Gson().fromJson((String) msg.obj, PersonalPkBean.class);
                        if (personalPkBean.getReturnCode() == 0) {
                            // Page 1 replaces the list and later pages append to it. An empty page
                            // 1 shows no_data, while an empty later page only shows a "no more
                            // content" toast. page is not stepped back in that case, so after an
                            // empty page 3 the next pull-up asks for page 4.
                            if (page == 1) {
                                list.clear();
                            }
                            if (personalPkBean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(personalPkBean.getData().getList());
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(mContext, "无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(mContext, personalPkBean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Message 2 is a doChallenge reply; on success the list reloads from page 1 so the
                // row's new state appears.
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject data = new JSONObject((String) msg.obj);
                        int code = data.getInt("returnCode");
                        if (code == 0) {
                            ToastUtil.showText(mContext, "操作成功");
                            //刷新
                            page = 1;
                            downloadValues();
                        } else {
                            ToastUtil.showText(mContext, data.getString("message"));
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Message 0 is a failed request. A failed list request for page 3 arrives with
                // arg1 3; if page is still 3, it is set back to 2 so the next pull-up retries page
                // 3. Failures on page 1, and doChallenge failures (arg1 left at 0), leave page
                // unchanged.
                case 0:
                    if (msg.arg1 > 1 && msg.arg1 == page) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(mContext, "请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
            }
        }
    };

    /**
     * Sends applyId, the chosen state (1 accept, 2 refuse) and the user id to
     * /o2oPkApplications/doChallenge. The reply reaches mHandler as message 2, and a failure as
     * message 0 with arg1 left at 0.
     */
    private void doChallenge(final Long applyId, final int state) {
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> values = new HashMap<>();
                values.put("applyId", applyId);
                values.put("state", state);
                values.put("userId", MyUtil.getUserId(mContext));

                Message message = new Message();
                try {
                    PublicParams params = new PublicParams("/o2oPkApplications/doChallenge");
                    String resultValue = RMIClient.invoke(params, values);
                    LogUtil.showLogE("响应约战" + resultValue);
                    isRefresh = false;
                    message.what = 2;
                    message.obj = resultValue;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("响应约战请求失败");
                    isRefresh = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }

        }).start();

    }

    /**
     * 监听当前页面的显示
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // getUserVisibleHint reads back the value super just stored. On becoming visible, page is
        // reset to 1 unless a load is running, and downloadValues is called; it returns early when
        // a load is running.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            if (!isRefresh) {
                page = 1;
            }
            downloadValues();
        } else {
            LogUtil.showLogE("隐藏");
        }
    }
}
