/*
 * Shows one news column as a paged list with pull-to-refresh. Becoming visible or pulling down
 * loads page 1, and pulling up loads the next page. Each load asks the server for 20 items of
 * columnName on a new thread and posts the JSON to mHandler, which parses it, replaces or extends
 * the shared list and refreshes the adapter. isDownload keeps a new load from starting until the
 * running request returns. Tapping an item opens its detail page in WebViewIndex_Activity.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.NewsBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 新闻子界面
 */

public class SportEquipmentFragment extends BaseFragment {
    @BindView(R.id.listview)
    PullToRefreshListView listView;
    /**
     * Backed by list, so changes to list appear after notifyDataSetChanged.
     */
    CommonAdapter<NewsBean.DataBean.ListBean> adapter;
    /**
     * Read by the adapter and the item-click handler, and modified only in mHandler.
     */
    List<NewsBean.DataBean.ListBean> list = new ArrayList();
    /**
     * One-based page number sent with each request; mHandler uses page == 1 to decide whether to
     * replace or append.
     */
    int page = 1;

    /**
     * Nothing in this class assigns it; whatever value it holds when the request thread runs is
     * what is sent.
     */
    public String columnName;
    ProgressDialog progressDialog;
    @BindView(R.id.no_data)
    View no_data;
    TitleBar titleBar;

    @Override
    protected void innt() {

        // BOTH enables pulling down and pulling up.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // hintDownload sets the flag itself. Until the worker thread clears it, later
                // calls only close the refresh indicator.
                if (isDownload) {
                    listView.onRefreshComplete();
                    return;
                }
                // Pulling down restarts from page 1, so the reply clears the list.
                page = 1;
                hintDownload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isDownload) {
                    listView.onRefreshComplete();
                    return;
                }
                // The page is advanced before the request; the failure branch of mHandler steps it
                // back.
                page++;
                hintDownload();
            }
        });
        adapter = new CommonAdapter<NewsBean.DataBean.ListBean>(mContext, list, R.layout.item_newstype_1) {

            @Override
            public void convert(ViewHolder holder, int position, NewsBean.DataBean.ListBean item) {


                // A null title shows as empty text.
                holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                holder.setText(R.id.time, MyUtil.getCurrentY_M_d(item.getPublish_time()));
                // Loads the photo with corners rounded by 5 and no margin into the item's
                // ImageView.
                Glide.with(mContext)
                        .load(item.getPhoto())
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into((ImageView) holder.getConvertView().findViewById(R.id.iv));

            }


        };
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_listview;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void download() {
    }

    /**
     * Set by hintDownload before its thread starts and cleared by that thread once invoke returns
     * or throws.
     */
    boolean isDownload;

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewIndex_Activity.class);
                int headerViewsCount1 = 0;
                intent.putExtra("title", "新闻详情");
                // position counts the list view's header rows, so position - 1 is the item index
                // when there is one header; outer items send getOuter_url as the newsId value.
                if ("1".equals(list.get(position - 1).getIs_outer())) {
                    intent.putExtra("url", "http://app.sports-news.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 1).getOuter_url());
                    intent.putExtra("PHOTO", list.get(position - 1).getPhoto());
                    intent.putExtra("SHARETITLE", list.get(position - 1).getTitle());
                } else {
                    // For local items, the header count decides the offset: one header uses
                    // position - 1, two headers use position - 2, and taps on the first two rows
                    // are ignored.
                    headerViewsCount1 = listView.getRefreshableView().getHeaderViewsCount();
                    switch (headerViewsCount1) {
                        case 1:
                            intent.putExtra("url", "http://app.sports-news.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 1).getNews_id());
                            intent.putExtra("PHOTO", list.get(position - 1).getPhoto());
                            intent.putExtra("SHARETITLE", list.get(position - 1).getTitle());
                            break;

                        case 2:
                            if (position < 2) {
                                return;
                            }
                            intent.putExtra("url", "http://app.sports-news.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 2).getNews_id());
                            intent.putExtra("PHOTO", list.get(position - 2).getPhoto());
                            intent.putExtra("SHARETITLE", list.get(position - 2).getTitle());
                            break;
                    }

                }


                startActivity(intent);

            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //1:查询资源
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;
                    try {
                        NewsBean newsResource = new Gson().fromJson(result, NewsBean.class);
                        // A non-zero returnCode or a parse failure leaves the list untouched and
                        // shows nothing.
                        if (newsResource.getReturnCode() == 0) {
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                list.clear();

                            }
                            if (newsResource.getData().getList().size() != 0) {
                                for (NewsBean.DataBean.ListBean l : newsResource.getData().getList()) {
                                    if (page == 1) {
                                        // no_data is hidden as soon as page 1 has at least one
                                        // item.
                                        no_data.setVisibility(View.GONE);
                                    }

                                    list.add(l);
                                }
                            } else {
                                // An empty page 1 shows no_data; an empty later page only shows a
                                // toast saying there is nothing more.
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {

                                    ToastUtil.showText(getContext(), "无更多内容");
                                }
                            }
                            adapter.notifyDataSetChanged();

                        }
                    } catch (Exception e) {

                    }

                    break;
                case 0:
                    // Undoes the pull-up increment so the same page is asked for again, e.g. page
                    // 3 fails, page goes back to 2, and the next pull-up requests 3 again.
                    if (page > 1) page--;
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    ToastUtil.showText(mContext, "请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
            }
        }
    };
    /**
     * Shows a progress dialog, then calls the column-list endpoint on a plain Thread; page is read
     * when the thread runs, so it carries the value set just before this call.
     */
    private void hintDownload() {
        if (isDownload) {
            listView.onRefreshComplete();
            return;
        }
        isDownload = true;
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> mapParams = new HashMap<String, Object>();
                    mapParams.put("columnName", columnName);
                    mapParams.put("page", page);
                    mapParams.put("length", 20);
                    String result = RMIClient.invoke(new PublicParams("/newsinfo/listByColumnName"), mapParams);
                    LogUtil.showLogE("查询" + columnName + "列表接口():" + result);
                    // Cleared before the message is sent, so a new pull can start while this reply
                    // is still queued.
                    isDownload = false;
                    Message mss = new Message();
                    mss.what = 1;
                    mss.obj = result;
                    mHandler.sendMessage(mss);

                } catch (RemoteInvokeException e) {
                    isDownload = false;
                    LogUtil.showLogE("查询" + columnName + "列表接口():" + "请求失败");
                    e.printStackTrace();
                    Message mss = new Message();
                    mss.what = 0;
                    mHandler.sendMessage(mss);
                }

            }
        }).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads from page 1 unless a load is already
        // running.
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            if (!isDownload) {
                page = 1;
                hintDownload();
            }
        } else {
            LogUtil.showLogE("隐藏");
        }
    }
}
