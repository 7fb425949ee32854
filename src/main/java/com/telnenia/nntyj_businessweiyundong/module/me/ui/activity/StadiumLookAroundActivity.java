/*
 * Shows a paged, pull-to-refresh list of stadiums fetched 10 rows at a time from the
 * /stadium/findStaPanorList remote service. innt wires the refresh listener and the adapter.
 * download shows a loading dialog and runs the remote call on a worker thread, which hands the raw
 * JSON or a failure to mHandler on the UI thread. The fields page and isDownload are shared by the
 * listener, the worker thread and the handler: page picks which slice to fetch, and isDownload
 * stops a second request from starting while one is running. Each row opens either the stadium
 * detail screen or a web view of its panorama.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.StadiumLookAroundListBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class StadiumLookAroundActivity extends BaseActivity_bate {
    ProgressDialog progressDialog;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * 1-based page number sent as the "page" parameter; the handler treats 1 as a full reload and
     * anything higher as an append.
     */
    int page = 1;
    /**
     * True while a request is in flight: set by the refresh callbacks right after they call
     * download, and cleared by the worker thread before it posts its result.
     */
    boolean isDownload;
    CommonAdapter<StadiumLookAroundListBean.DataBean.ListBean> adapter;
    /**
     * Backing list handed to the adapter by reference; it is changed only inside mHandler, on the
     * UI thread, and the adapter is then notified.
     */
    List<StadiumLookAroundListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Bound to the thread that creates the activity. A what of 0 means the remote call threw, and
     * a what of 1 carries the response string in obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    // Undoes the page++ of a failed pull-up. For example, a failed request for
                    // page 3 leaves page at 2, so the next pull-up asks for page 3 again; page 1
                    // is never lowered.
                    if (page > 1) page--;
                    ToastUtil.showText(StadiumLookAroundActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(StadiumLookAroundActivity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String json = (String) msg.obj;
                    try {
                        // A parse error, or a null anywhere in the bean chain, ends in the empty
                        // catch below, after the dialog and the refresh indicator have already
                        // been cleared.
                        StadiumLookAroundListBean bean = new Gson().fromJson(json, StadiumLookAroundListBean.class);
                        // A non-zero return code leaves both the list and page unchanged.
                        if (bean.getReturnCode() == 0) {
                            // Page 1 replaces the whole list, so a pull-down refresh drops every
                            // page loaded earlier.
                            if (page == 1) list.clear();
                            if (bean.getData().getList().size() != 0) {
                                if (page == 1) no_data.setVisibility(View.GONE);
                                list.addAll(bean.getData().getList());
                            } else {
                                // The empty view is toggled only for page 1; an empty later page
                                // just shows a toast.
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else ToastUtil.showText(StadiumLookAroundActivity.this, "无更多内容");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("场馆全景环视");
    }

    @Override
    protected void innt() {
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                // Set after download() returns, so the flag guards the rest of this request until
                // the worker clears it.
                isDownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is not rolled back when the request returns no rows.
                if (isDownload) {
                    // A request is already running, so the pull animation ends and page stays as
                    // it is.
                    listView.onRefreshComplete();
                    return;
                }
                page++;
                download();
                isDownload = true;
            }
        });

        adapter = new CommonAdapter<StadiumLookAroundListBean.DataBean.ListBean>(this, list,
            R.layout.item_sta_add_lookaround) {
            @Override
            public void convert(ViewHolder holder, int position, final StadiumLookAroundListBean.DataBean.ListBean itemBean) {
                // convert runs on every bind of a possibly recycled row, so each view and listener
                // is set again from itemBean.
                holder.setRoundedCornersImageByUrl(R.id.iv, itemBean.getCover_photo(), mContext);
                holder.setText(R.id.staName, itemBean.getSta_name() == null ? "" : itemBean.getSta_name());
                holder.setText(R.id.staAddr, itemBean.getSta_addr() == null ? "" : itemBean.getSta_addr());
                TextView fees = (TextView) holder.getConvertView().findViewById(R.id.fees);
                ImageView staMntNatureType = (ImageView) holder.getConvertView().findViewById(R.id.staMntNatureType);
                // sta_mnt_nature values 1, 2 and 3 each pick a label, a text color and an icon;
                // for any other value these three views are not set in this call.
                switch (itemBean.getSta_mnt_nature()) {
                    case 1:
                        holder.setText(R.id.fees, "该场馆为免费运动场馆");
                        fees.setTextColor(getResources().getColor(R.color.staMntNatureColor01));
                        staMntNatureType.setImageResource(R.mipmap.stamntnature01);

                        break;
                    case 2:
                        holder.setText(R.id.fees, "该场馆为商业性收费场馆");
                        fees.setTextColor(getResources().getColor(R.color.staMntNatureColor02));
                        staMntNatureType.setImageResource(R.mipmap.stamntnature02);
                        break;
                    case 3:
                        holder.setText(R.id.fees, "该场馆为学校运动场馆");
                        fees.setTextColor(getResources().getColor(R.color.staMntNatureColor03));
                        staMntNatureType.setImageResource(R.mipmap.stamntnature03);
                        break;
                }

                // Listeners are replaced on every bind, so the captured itemBean matches the row
                // being shown.
                holder.getConvertView().findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VanuePreInfoActivity.class);
                        intent.putExtra("id", itemBean.getSta_id());
                        startActivity(intent);
                    }
                });
                holder.getConvertView().findViewById(R.id.lookAround).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StadiumLookAroundActivity.this, WebView_Activity.class);
                        intent.putExtra("title", itemBean.getSta_name());
                        // The panorama page address is built by appending the stadium id as the
                        // staId query parameter.
                        intent.putExtra("url", "http://app.venues.example:10080/stadiumPanorama/panorList.action?staId=" + itemBean.getSta_id());
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    /**
     * If a request is already in flight, only the pull animation is ended. Otherwise a cancelable
     * loading dialog is shown and the remote call is queued on ThreadTask's network executor.
     */
    @Override
    protected void download() {
        if (isDownload){
            listView.onRefreshComplete();
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        // Touching outside closes only the dialog; the request keeps running, and the handler
        // still calls dismissDialog on it.
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // page is read when the task runs, not when download was called.
                params.put("page", page);
                // Fixed page size of 10 rows.
                params.put("rows", 10);
                android.os.Message msg = new android.os.Message();
                try {
                    String result = RMIClient.invoke(new
                            PublicParams("/stadium/findStaPanorList"), params);
                    // Cleared on the worker thread before the message is posted, so a new pull is
                    // accepted once the result is on its way.
                    isDownload = false;
                    LogUtil.showLogE("查询结果:" + result);
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    LogUtil.showLogE("请求失败:");
                    isDownload = false;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain titleBar, listView and no_data for the view binding to succeed.
        return R.layout.activity_listview;
    }
}
