/*
 * Lists the user's past stadium bookings in a pull-to-refresh list, 20 rows per page, from
 * /busiOrder/findHistoryOrdStadium. Each pull calls download(), which shows a progress dialog and
 * fetches a page on a worker thread. mHandler then replaces or extends the rows on the UI thread
 * and clears isDownload. page and isDownload are shared by the listener, worker and mHandler, and
 * tapping a row opens the detail screen for that booking's stadium.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.MyOrdBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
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

public class MyHistoryDestineActivity extends BaseActivity_bate {

    TitleBarBate titleBar;

    PullToRefreshListView listview;
    View no_data;

    ProgressDialog progressDialog;
    /**
     * One-based number of the newest page asked for; mHandler steps it back when a request fails.
     */
    int page = 1;
    /**
     * True from just after download() starts a request until mHandler receives its reply; while
     * true, download() only ends the pull gesture.
     */
    boolean isDownload;
    CommonAdapter<MyOrdBean.DataBean.ListBean> adapter;
    List<MyOrdBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的历史预定");
    }

    @Override
    protected void innt() {
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                // Raised after the call, so it does not block the request just started.
                isDownload = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only an idle list advances: with page 2 shown, a pull up asks for page 3, and
                // pulling again while that is pending leaves page at 3.
                if (!isDownload)
                    page++;
                download();
                isDownload = true;
            }
        });
        // Rows are drawn from list, which only mHandler changes, each time followed by
        // notifyDataSetChanged().
        adapter = new CommonAdapter<MyOrdBean.DataBean.ListBean>(this, list, R.layout.item_valuepre) {

            @Override
            public void convert(ViewHolder holder, int position, final MyOrdBean.DataBean.ListBean item) {


                holder.setRoundedCornersImageByUrl(R.id.iv, item.getCoverPhoto(), mContext);

                holder.setText(R.id.staName, item.getStaName() == null ? "" : item.getStaName());
                holder.setText(R.id.staAddr, item.getStaAddr() == null ? "" : item.getStaAddr());

                TextView fees = (TextView) holder.getConvertView().findViewById(R.id.fees);
                ImageView staMntNatureType = (ImageView) holder.getConvertView().findViewById(R.id.staMntNatureType);
                // An empty fee description shows as "¥0元起"; every row gets the same fee colour and
                // type icon.
                holder.setText(R.id.fees, "¥" + ("".equals(item.getFeesDesc()) ? "0元起" : item.getFeesDesc()));
                fees.setTextColor(getResources().getColor(R.color.staMntNatureColor02));
                staMntNatureType.setImageResource(R.mipmap.stamntnature02);


                // The listener is set at every bind and captures this row's item, so a recycled
                // view always opens the stadium it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyHistoryDestineActivity.this, VanuePreInfoActivity.class);
                        intent.putExtra("id", item.getStaId());
                        // Started without a result, so returning from the detail screen does not
                        // reload the list.
                        startActivity(intent);
                    }

                });
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
        // With a request pending, only the pull animation is ended and nothing is sent.
        if (isDownload) {

            listview.onRefreshComplete();

            return;
        }
        progressDialog = ProgressDialog.show(MyHistoryDestineActivity.this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, Object> param = new HashMap();
                    // page is read when the worker runs, not when download() is called.
                    param.put("page", page);
                    param.put("rows", 20);
                    param.put("userId", MyUtil.getUserId(MyHistoryDestineActivity.this));
                    PublicParams publicParams = new PublicParams("/busiOrder/findHistoryOrdStadium");
                    String result = RMIClient.invoke(publicParams, param);
                    LogUtil.showLogE("查询历史预定场地列表接口():" + result);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Built with the looper of the thread creating the activity, so replies are handled on the UI
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: page 3 fails, page drops to 2, and the next pull up asks for page 3
                    // again.
                    isDownload = false;
                    if (page > 1)
                        page--;
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    ToastUtil.showText(MyHistoryDestineActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(MyHistoryDestineActivity.this);
                    break;

                case 1:
                    isDownload = false;
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    String json = (String) msg.obj;

                    try {
                        MyOrdBean myOrdBean = new Gson().fromJson(json, MyOrdBean.class);
                        // Any other return code, and any exception while parsing, leaves the rows
                        // unchanged with no message shown.
                        if (myOrdBean.getReturnCode() == 0) {


                            // Uses the field page, which may have moved since the request was
                            // sent; page 1 replaces the rows and later pages append.
                            if (page == 1)
                                list.clear();

                            // An empty page 1 shows the empty view; an empty later page only tells
                            // the user there is nothing more.
                            if (myOrdBean.getData().getList().size() == 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(MyHistoryDestineActivity.this, "无更多内容");
                                }
                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }

                                List<MyOrdBean.DataBean.ListBean> list_json = myOrdBean.getData().getList();
                                list.addAll(list_json);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }

                    break;
            }

        }
    };

}
