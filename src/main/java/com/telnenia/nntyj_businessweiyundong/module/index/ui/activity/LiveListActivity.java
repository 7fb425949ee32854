/*
 * Pages through the remote "/live/listLive" list, 10 rows at a time, in a pull-to-refresh list.
 * Pulling down reloads page 1 and pulling up asks for the next page. Both pulls go through
 * download, which runs the call on a worker thread and posts what 1 with the JSON, or what 0 on
 * any exception, to mHandler on the main thread. page, list and isDownload are shared between the
 * refresh listener, the worker thread and the handler. The isDownload flag keeps only one request
 * in flight. Each row opens a web page for the live event or for its details.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.LiveListBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebView_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class LiveListActivity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * One-based page number. It is set by the refresh listener before download, read by the worker
     * thread and stepped back by the handler on failure.
     */
    int page = 1;
    List<LiveListBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<LiveListBean.DataBean.ListBean> adapter;
    /**
     * Set in download before the thread starts and cleared on the worker thread. While it is true,
     * further pulls and download calls are dropped.
     */
    boolean isDownload;
    ProgressDialog progressDialog;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(LiveListActivity.this, "请求失败，请检查网络");
                    // Rolls back the pull-up increment so that the next pull retries the same
                    // page. For example, a failure on page 3 sets it to 2 and the next pull-up
                    // asks for 3 again. Page 1 never drops to 0.
                    if (page > 1) {
                        page--;
                    }
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;

                    try {
                        LiveListBean liveListBean = new Gson().fromJson(result, LiveListBean.class);
                        if (liveListBean.getReturnCode() == 0) {
                            // A first-page result replaces the list; later pages append.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty page shows the no_data view when it is page 1, and only a
                            // "no more" toast on later pages.
                            if (liveListBean.getData().getList().size() != 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(liveListBean.getData().getList());

                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(LiveListActivity.this, "无更多内容");
                                }
                            }

                            // Runs even when page 1 came back empty, so the cleared list is
                            // redrawn.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {


                    }

                    break;
            }
        }
    };

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("赛事直播");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void innt() {
        // BOTH turns on the pull-down and the pull-up gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ending the refresh at once stops the indicator from spinning while the running
                // request is left to finish. page stays unchanged.
                if (isDownload) {
                    listView.onRefreshComplete();
                    return;
                }
                page = 1;
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isDownload) {
                    listView.onRefreshComplete();
                    return;
                }
                // The increment happens before download starts the thread, which reads page.
                page++;
                download();
            }
        });
        adapter = new CommonAdapter<LiveListBean.DataBean.ListBean>(this, list, R.layout.item_live) {
            @Override
            public void convert(ViewHolder holder, int position, LiveListBean.DataBean.ListBean item) {
                holder.setRoundedCornersImageByUrl(R.id.photo, item.getMth_photo(), LiveListActivity.this);
                holder.setText(R.id.title, item.getLive_title());
                holder.setText(R.id.addr, item.getMth_addr());
                // Keeps only the text before the first space of each time, so "YYYY-MM-DD hh:mm"
                // becomes "YYYY-MM-DD". The begin and end parts are joined with "至".
                holder.setText(R.id.time, item.getMth_begin_time().split(" ")[0] + "至" + item.getMth_end_time().split(" ")[0]);
                TextView end = (TextView) holder.getConvertView().findViewById(R.id.end);
                TextView ing = (TextView) holder.getConvertView().findViewById(R.id.ing);
                TextView unbegin = (TextView) holder.getConvertView().findViewById(R.id.unbegin);
                RelativeLayout linearLayout = (RelativeLayout) holder.getConvertView().findViewById(R.id.info);
                RelativeLayout live = (RelativeLayout) holder.getConvertView().findViewById(R.id.live);

                // Row views are reused, so all three state labels are hidden first. Then at most
                // one is shown: 0 not begun, 1 ongoing, 2 ended. Any other state shows none.
                unbegin.setVisibility(View.GONE);
                ing.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
                switch (item.getLive_state()) {
                    case 0:
                        unbegin.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ing.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        end.setVisibility(View.VISIBLE);

                        break;
                }

                // The live area opens the live.action page and the info area below opens
                // details.action. Both pass the item's live id and its state as liveType, with
                // isLiveLogin true.
                live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveListActivity.this, WebView_Activity.class);
                        intent.putExtra("title", "详情");
                        intent.putExtra("isLiveLogin", true);
                        intent.putExtra("url", "http://app.example:10080/matchLive/live.action?liveId=" + item.getLive_id() + "&liveType=" + item.getLive_state());
                        ((Activity) mContext).startActivity(intent);
                    }
                });
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveListActivity.this, WebView_Activity.class);
                        intent.putExtra("title", "详情");
                        intent.putExtra("isLiveLogin", true);
                        intent.putExtra("url", "http://app.example:10080/matchLive/details.action?liveId=" + item.getLive_id() + "&liveType=" + item.getLive_state());
                        ((Activity) mContext).startActivity(intent);
                    }
                });
            }
        };
        // Removes the list's default separators between rows.
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }


    @Override
    protected void download() {
        // The same guard as in the listener, so that a direct call to download cannot start a
        // second request.
        if (isDownload) {
            listView.onRefreshComplete();
            return;
        }
        isDownload = true;

        // Touching outside closes the dialog but does not stop the request. The handler later
        // dismisses whatever dialog the field refers to.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();

                // page is read once here on the worker thread; rows fixes the page size at 10.
                params.put("page", page);
                params.put("rows", 10);


                Message msg = new Message();
                try {
                    PublicParams pp = new PublicParams("/live/listLive");

                    String result = RMIClient.invoke(pp, params);
                    LogUtil.showLogE("结果:" + result);
                    // The flag is cleared on the worker thread before the result is posted, so a
                    // new pull can start as soon as the call returns.
                    isDownload = false;
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    isDownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }


            }
        }).start();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

}
