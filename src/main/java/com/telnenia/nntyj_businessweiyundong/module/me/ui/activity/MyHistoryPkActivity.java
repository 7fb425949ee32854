/*
 * Shows the signed-in user's PK match history as a pull-to-refresh list, fetched twenty rows per
 * page. A pull down resets to page 1 and a pull up moves to the next page. Both go through
 * download(), which starts a worker thread for the remote call and sends the reply back as a
 * Message to mHandler on the main thread. The handler replaces or extends list, which backs the
 * adapter, and steps page back when a page fails or comes back empty. isRefresh stops a second
 * request from starting while one is still pending.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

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
import com.telnenia.nntyj_businessweiyundong.module.me.bean.PersonalPkBean;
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

public class MyHistoryPkActivity extends BaseActivity_bate {

    TitleBarBate titleBar;
    PullToRefreshListView listView;
    ProgressDialog progressDialog;
    View no_data;

    /**
     * The handler edits list in place and then calls notifyDataSetChanged on this adapter to
     * redraw the rows.
     */
    CommonAdapter<PersonalPkBean.DataBean.ListBean> adapter;
    List<PersonalPkBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based number of the page last requested. Each pull up raises it by one, and failed or
     * empty replies lower it again, never below 1.
     */
    int page = 1;
    
    /**
     * True while a request started from a pull is in flight. The handler clears it on the main
     * thread when the request returns or fails.
     */
    boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history_pk;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("约战历史");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        // BOTH enables pulling down and pulling up, which are routed to the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the reply replace the list instead of appending to
                // it.
                page = 1;
                download();
                // The flag is set after download() returns because download() skips the request
                // when the flag is already true. The reply cannot clear it first, since mHandler
                // runs on this same main thread only after this callback finishes.
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page only advances when no request is pending. For example, at page 2 with a
                // request in flight, a second pull leaves page at 2, and download() only ends the
                // spinner.
                if (!isRefresh) {
                    page = page + 1;
                }
                download();
                isRefresh = true;
            }
        });
        adapter = new CommonAdapter<PersonalPkBean.DataBean.ListBean>(this, list, R.layout.item_me_personal_pk) {
            @Override
            public void convert(ViewHolder holder, int position, PersonalPkBean.DataBean.ListBean item) {
                holder.setText(R.id.from, item.getPk_name());
                LinearLayout line_text = (LinearLayout) holder.getConvertView().findViewById(R.id.line_text);
                RelativeLayout line_button = (RelativeLayout) holder.getConvertView().findViewById(R.id.line_button);
                // The row layout holds both a text row and a button row, and this list shows only
                // the text row.
                line_text.setVisibility(View.VISIBLE);
                line_button.setVisibility(View.GONE);
                holder.setImageByUrl(R.id.userImage, item.getHead_img(), MyHistoryPkActivity.this);
                holder.setText(R.id.nick_name, item.getNick_name());
                holder.setText(R.id.pk_addr, item.getPk_addr());
                // Cost type 0 reads as free, and any other value reads as AA.
                holder.setText(R.id.money, item.getPk_cost_type() == 0 ? "免费" : "AA制");
                holder.setText(R.id.time, item.getPk_time());
                // pk_sport is used as an index into BaseURL.pkSportTypes, so it must fall within
                // that array or binding throws.
                holder.setText(R.id.teamSportType, BaseURL.pkSportTypes[item.getPk_sport()]);
                // Only states 0 and 1 get a label here.
                switch (item.getPk_state()) {
                    case 0:
                        holder.setText(R.id.state_tv, "未开始");
                        break;
                    case 1:
                        holder.setText(R.id.state_tv, "已开始");
                        break;
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void download() {
        // A pull made while a request is pending only stops the pull indicator, and no second
        // request is sent.
        if (isRefresh) {
            listView.onRefreshComplete();
            return;
        }
        // The dialog can be dismissed by a touch outside it, and the handler dismisses it through
        // DialogUtils in both outcomes.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The remote call runs on its own thread. Its result string goes back to mHandler as what
        // 1, and any exception goes back as what 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests twenty rows of the current page for the stored user id. page is read
                // here on the worker thread when the thread runs.
                Map<String, Object> parmas = new HashMap<String, Object>();
                parmas.put("page", page);
                parmas.put("rows", 20);
                parmas.put("userId", MyUtil.getUserId(MyHistoryPkActivity.this));
                final Message message = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/o2oPk/findO2oPkRecord"), parmas);
                    LogUtil.showLogE("个人PK历史列表:" + result);
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("个人PK历史列表请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();    
    }
    
    /**
     * Created along with the activity on the main thread, so replies are handled where views and
     * list may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://网络状态异常
                    listView.onRefreshComplete();
                    DialogUtils.dismissDialog(progressDialog);
                    // Clearing the flag lets the next pull send a request again.
                    isRefresh = false;
                    // Undoes the pull-up increment so that the next pull up asks for the same page
                    // again. For example, a failed page 3 sets page to 2, and the next pull up
                    // requests 3.
                    if (page > 1) {
                        page = page - 1;
                    }
                    NetUtils.connetNet(MyHistoryPkActivity.this);
                    break;
                case 1://返回结果      
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    isRefresh = false;
                    try {
                        // Any exception from parsing or binding in this block is caught and
                        // dropped without a message.
                        PersonalPkBean bean = new Gson().fromJson((String) msg.obj, PersonalPkBean.class);
                        if (bean.getReturnCode() == 0) {
                            // A first-page reply replaces the list rather than appending to it.
                            if (page == 1) {
                                list.clear();
                            }
                            if (bean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(bean.getData().getList());
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty later page means the end was reached, so page steps
                                    // back. For example, an empty page 4 sets page to 3 and shows
                                    // a toast.
                                    page = page - 1;
                                    ToastUtil.showText(MyHistoryPkActivity.this, "无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero return code also steps the page back and shows the
                            // server's message.
                            if (page > 1) {
                                page = page - 1;
                            }
                            ToastUtil.showText(MyHistoryPkActivity.this, bean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };
}
