/*
 * Shows the signed-in user's followed stadiums in a pull-to-refresh list, ten rows per page. A
 * pull down, or a return from the stadium detail screen, resets page to 1 and calls download().
 * download() shows a progress dialog and fetches one page from /stadium/followList on a worker
 * thread, and handler then replaces or extends the rows on the UI thread. page and isRefresh are
 * shared by the refresh listener, download() and handler, and handler clears isRefresh on every
 * reply so the next pull can start a request.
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
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PreBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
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

/**
 *个人中心-我的收藏
 */
public class MyCollectionActivity extends BaseActivity_bate {

    TitleBarBate titleBar;

    PullToRefreshListView listView;

    View no_data;

    /**
     * The adapter draws rows straight from list; list is changed only inside handler, on the UI
     * thread, and each change is followed by notifyDataSetChanged().
     */
    CommonAdapter<PreBean.DataBean.ListBean> adapter;
    List<PreBean.DataBean.ListBean> list = new ArrayList<>();

    ProgressDialog progressDialog;

    /**
     * One-based number of the newest page asked for; a failed request steps it back so the same
     * page is asked for again.
     */
    int page = 1;

    // set while a pull-to-refresh is in progress so that download() does not start a second request
    boolean isRefresh = false;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的收藏");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        // mContext is set here as well as the layout being returned; the adapter and the request
        // thread both read it.
        mContext = this;
        return R.layout.activity_venuepre;
    }

    @Override
    protected void innt() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page grows only while no request is pending; during one, download() merely ends
                // the gesture, so repeated pulls cannot skip pages.
                if (!isRefresh) page++;
                download();
                // The flag is raised after download() so it does not block the request just
                // started, and it stays raised until handler gets a reply.
                isRefresh = true;
            }
        });

        adapter = new CommonAdapter<PreBean.DataBean.ListBean>(mContext, list, R.layout.item_valuepre) {

            @Override
            public void convert(ViewHolder holder, int position, PreBean.DataBean.ListBean item) {

                holder.setRoundedCornersImageByUrl(R.id.iv,item.getPhoto(),mContext);


                holder.setText(R.id.staName, item.getStaName() == null ? "" : item.getStaName());
                holder.setText(R.id.staAddr, item.getStaAddr() == null ? "" : item.getStaAddr());
                // An empty fee string is shown as "¥0元起".
                holder.setText(R.id.fees, "¥" + ("".equals(item.getFees()) ? "0元起" : item.getFees()));

            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MyCollectionActivity.this, VanuePreInfoActivity.class);
                // position runs one ahead of list indices here, so the first entry arrives as
                // position 1 and is read from list.get(0).
                intent.putExtra("id", list.get(position - 1).getStaId());
                // Request code 8080 is what onActivityResult checks to reload the list.
                MyCollectionActivity.this.startActivityForResult(intent, 8080);
            }
        });
    }

    @Override
    protected void download() {
        LogUtil.showLogE("请求数据");
        // With a request pending, only the pull animation is ended; no second request or dialog is
        // started.
        if (isRefresh) {

            listView.onRefreshComplete();

            return;
        }
        progressDialog = ProgressDialog.show(MyCollectionActivity.this, "", "数据请求中...请稍后");
        // Tapping outside closes the dialog but does not stop the worker thread.
        progressDialog.setCanceledOnTouchOutside(true);

        // Copied so that a later change to page cannot alter this request or the page number
        // handed back in arg1.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // page is captured when download() starts the request. Each page holds 10
                // rows.
                Map<String, Object> param = new HashMap();
                param.put("page", requestPage);
                param.put("rows",10);
                param.put("userId", MyUtil.getUserId(mContext));

                Message message = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/stadium/followList");
                    String result = RMIClient.invoke(publicParams, param);

                    LogUtil.showLogE("我的收藏:" + result);

                    message.what = 1;
                    message.arg1 = requestPage;
                    message.obj = result;

                    handler.sendMessage(message);

                } catch (Exception e) {
                    // Any exception in the call becomes what = 2 with no payload.
                    message.what = 2;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Built with the looper of the thread creating the activity, so handleMessage runs on the UI
     * thread where the views and list may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both outcomes end the pull animation and clear the flag, letting the next pull start
            // a request.
            listView.onRefreshComplete();
            isRefresh = false;
            switch (msg.what) {

                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String json = (String) msg.obj;
                    // This local page is the page of the reply, not the field, which may have
                    // moved since the request was sent.
                    int page = msg.arg1;

                    try {
                        PreBean preBean = new Gson().fromJson(json, PreBean.class);
                        if (preBean.getReturnCode() == 0) {


                            List<PreBean.DataBean.ListBean> list_json = preBean.getData().getList();

                            // Page 1 replaces the rows; any later page, such as page 3, is
                            // appended below the existing ones.
                            if (page == 1)
                                list.clear();
                            // An empty page 1 shows the empty view; an empty later page only tells
                            // the user there is nothing more.
                            if (list_json.size() == 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(MyCollectionActivity.this, "无更多内容");
                                }

                            } else {
                                if (page == 1) {
                                    no_data.setVisibility(View.GONE);
                                }

                                list.addAll(list_json);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // A non-zero return code shows the server's message and leaves the
                            // rows as they are.
                            ToastUtil.showText(MyCollectionActivity.this, preBean.getMessage());
                        }

                    } catch (Exception e) {
                        // A parse failure is only logged; the dialog is already dismissed and the
                        // rows stay as they were.
                        LogUtil.showLogE("json解析异常");
                    }

                    break;

                case 2:
                    // Example: page 2 fails, so page drops back to 1 and the next pull up asks for
                    // page 2 again.
                    if (MyCollectionActivity.this.page > 1) MyCollectionActivity.this.page--;
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(MyCollectionActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(MyCollectionActivity.this.getApplicationContext());
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reload runs whatever resultCode the detail screen returned.
        if (8080 == requestCode) {
            // Fetches again from page 1, then sets the flag so other calls wait
            // for this request.
            page = 1;
            download();
            isRefresh = true;
        }
    }
}
