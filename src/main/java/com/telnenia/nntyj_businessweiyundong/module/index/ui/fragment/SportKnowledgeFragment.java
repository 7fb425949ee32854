/*
 * Shows a paged, pull-to-refresh list of news items for the column name passed in the fragment
 * arguments, and opens a web detail page when a row is tapped. The lazy first load and both pull
 * gestures go through download2, which fetches one page of 20 on a worker thread and posts the raw
 * result to mHandler. The handler parses that result on the main thread, replaces or appends to
 * the shared list, and refreshes the adapter. page and isRefresh are shared between the gesture
 * callbacks, the worker thread and the handler. A pull that arrives while isRefresh is set only
 * closes the refresh indicator.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.News_noticeInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.LazyBaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.GlideImageLoader;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.BackgroundToForegroundTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *
 * 体育知识
 */
public class SportKnowledgeFragment extends LazyBaseFragment {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * Backing data shared by the adapter and mHandler. The adapter is built over this same
     * instance, so rows update by changing the list and then calling notifyDataSetChanged.
     */
    List<NewsBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<NewsBean.DataBean.ListBean> adapter;
    ProgressDialog progressDialog;
    /**
     * 1-based page number sent to the server. It is reset to 1 on pull-down, advanced on pull-up,
     * and stepped back by mHandler when a request fails.
     */
    int page = 1;
    String columnName;
    /**
     * Set true after a pull and cleared by the worker thread or mHandler. While it is true,
     * download2 only ends the refresh animation and pull-up does not advance page.
     */
    boolean isRefresh;
    View slideView;
    Banner banner;
    List<NewsBean.DataBean.ListBean> bannerList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sportknowledge;
    }

    /**
     * Titles and photos are added at matching indexes, so a click position maps back to the same
     * bannerList entry for the News_noticeInfoActivity id extra.
     */
    private void inntBanner() {
        banner.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        List list = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titles.add(bannerList.get(i).getTitle());
            list.add(bannerList.get(i).getPhoto());
        }
        banner.setImages(list).setBannerTitles(titles).setBannerStyle(5).setImageLoader(new GlideImageLoader())
                .setBannerAnimation(BackgroundToForegroundTransformer.class).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mContext, News_noticeInfoActivity.class);
                intent.putExtra("id", bannerList.get(position).getNews_id());
                startActivity(intent);
            }
        }).start();
        // A count of 1 means only the single existing header is present. This check keeps
        // slideView from being added twice on repeated calls, and onItemClick relies on the same
        // count to pick its row offset.
        if (listview.getRefreshableView().getHeaderViewsCount() == 1) {
            listview.getRefreshableView().addHeaderView(slideView);
        }
    }

    @Override
    protected void initView(View view) {
        slideView = LayoutInflater.from(mContext).inflate(R.layout.information_banner, null, false);
        banner = (Banner) slideView.findViewById(R.id.banner);
        // Banner height is three fifths of the first MyUtil.getScreenSize value, with the integer
        // division done first. For example, 1080 gives 1080/5*3 = 648, and 1084 also gives 648.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyUtil.getScreenSize(mContext)[0]/5*3);
        banner.setLayoutParams(layoutParams);
        slideView.findViewById(R.id.lineNavigation).setVisibility(View.GONE);
    }

    @Override
    protected void innt() {
        // getArguments must be non-null here. This must run before download2, because the request
        // and the adapter choice both read columnName.
        columnName = getArguments().getString("columnName");
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                download2();
                // The flag is set after download2 has already started its request, so later pulls
                // are short-circuited until a response clears it.
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Skipping the increment while a pull is pending keeps page from running ahead of
                // the page actually requested, since download2 will not send another request.
                if (!isRefresh) {
                    page++;
                }
                download2();
                isRefresh = true;
            }
        });
        // The 体育产业 column gets a large-image row layout, and every other column gets a compact row
        // with a rounded thumbnail.
        if("体育产业".equals(columnName)){
            adapter = new CommonAdapter<NewsBean.DataBean.ListBean>(mContext, list, R.layout.item_regismatch) {
                @Override
                public void convert(ViewHolder holder, int position, NewsBean.DataBean.ListBean item) {
                    holder.setText(R.id.mthName, item.getTitle());
                    holder.setText(R.id.time, "体育产业    "+item.getPublish_time());
                    ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.iv);

                    LogUtil.showLogE("屏幕宽"+MyUtil.getScreenSize(mContext)[0]);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // The image takes the banner's three-fifths ratio minus a 20dp margin. For
                    // example, a width of 1080 with dip2px returning 60 gives height 648 - 60 =
                    // 588 and width 1080 - 60 = 1020.
                    layoutParams.height = (MyUtil.getScreenSize(mContext)[0]/5*3)-DensityUtil.dip2px(getContext(),20);
                    layoutParams.width = MyUtil.getScreenSize(mContext)[0]-DensityUtil.dip2px(getContext(),20);
                    imageView.setLayoutParams(layoutParams);

                    LogUtil.showLogE("设置分辨率:"+MyUtil.getScreenSize(mContext)[0]);

                    holder.setRoundedCornersImageByUrl(R.id.iv,item.getPhoto(),getContext());
                }
            };
        }else {
            adapter = new CommonAdapter<NewsBean.DataBean.ListBean>(mContext, list, R.layout.item_newstype_1) {
                @Override
                public void convert(ViewHolder holder, int position, NewsBean.DataBean.ListBean item) {
                    holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                    holder.setText(R.id.time, MyUtil.getCurrentY_M_d(item.getPublish_time()));
                    ImageView iv = (ImageView) holder.getConvertView().findViewById(R.id.iv);
                    // Radius 5 with margin 0 rounds all four corners of the thumbnail.
                    Glide.with(mContext).load(item.getPhoto()).bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL)).into(iv);
                }
            };
        }
        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewIndex_Activity.class);
                intent.putExtra("title", "新闻详情");
                // position includes header views, so with one header the data index is position -
                // 1. Items whose is_outer is "1" open their own outer_url, with the H5 token
                // appended as a query parameter.
                if ("1".equals(list.get(position-1).getIs_outer())) {
                    intent.putExtra("url", list.get(position - 1).getOuter_url()+"?token="+ MyUtil.getH5Token(mContext));
                    intent.putExtra("PHOTO",list.get(position - 1).getPhoto());
                    intent.putExtra("SHARETITLE",list.get(position - 1).getTitle());
                } else {

                    // Other items use the fixed detail endpoint, and the index offset follows the
                    // header count. With the banner header added (count 2), positions 0 and 1 are
                    // headers and are ignored, and position 5 maps to list index 3.
                    int headerViewsCount = listview.getRefreshableView().getHeaderViewsCount();
                    if(headerViewsCount == 1) {
                        intent.putExtra("url", "http://app.newsportal.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 1).getNews_id()+"&token="+ MyUtil.getH5Token(mContext));
                        intent.putExtra("PHOTO",list.get(position - 1).getPhoto());
                        intent.putExtra("SHARETITLE",list.get(position - 1).getTitle());
                    }else if(headerViewsCount == 2){
                        if(position < 2){
                            return;
                        }
                        intent.putExtra("url", "http://app.newsportal.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 2).getNews_id()+"&token="+ MyUtil.getH5Token(mContext));
                        intent.putExtra("PHOTO",list.get(position - 2).getPhoto());
                        intent.putExtra("SHARETITLE",list.get(position - 2).getTitle());
                    }
                }
                startActivity(intent);
            }
        });
    }



    @Override
    protected void download() {
        download2();
    }


    /**
     * Starts one page request unless a pull is pending. The worker thread sends columnName, page
     * and length 20, calls RMIClient.invoke synchronously, and hands either the string result
     * (what 1) or a failure (what 0) to mHandler, because the list and views are only touched on
     * the main thread.
     */
    protected void download2() {
        if(isRefresh){
            listview.onRefreshComplete();
            return;
        }
        //弹出加载框
        progressDialog = ProgressDialog.show(mContext, "", "数据请求中...请稍后");
        // Touching outside dismisses the dialog without stopping the worker thread. mHandler still
        // calls DialogUtils.dismissDialog when the response arrives.
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String,Object> map = new HashMap<>();
                    map.put("columnName",columnName);
                    map.put("page",page);
                    map.put("length",20);

                    String result = RMIClient.invoke(new PublicParams("/newsinfo/listByColumnName"),map);
                    LogUtil.showLogE("查询" + columnName + "列表接口():" + result);
                    isRefresh = false;
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (RemoteInvokeException e) {
                    isRefresh = false;
                    LogUtil.showLogE("查询" + columnName + "列表接口():请求失败");
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //更新UI
    Handler mHandler = new Handler() {
        // Built without a Looper argument, so it dispatches on the thread that creates the
        // fragment, which is where the list and views get updated.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isRefresh = false;
            switch (msg.what) {
                case 0: {
                    // On failure page steps back, so the next pull-up requests the same page
                    // again. A failed request for page 3 leaves page at 2, and the next pull-up
                    // sends 3 again. Page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    ToastUtil.showText(mContext, "请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
                }
                case 1: {
                    DialogUtils.dismissDialog(progressDialog);
                    listview.onRefreshComplete();
                    String result = (String) msg.obj;
                    try {
                        NewsBean newsBean = new Gson().fromJson(result, NewsBean.class);
                        // A non-zero returnCode leaves list and no_data unchanged; only the dialog
                        // and refresh indicator have been cleared.
                        if (newsBean.getReturnCode() == 0) {

                            //体育产业页面没有banner
                            if("体育产业".equals(columnName)){
                                // Page 1 replaces the list and later pages append to it. An empty
                                // page 1 shows no_data, while an empty later page only shows a
                                // toast and keeps the existing rows.
                                if(page == 1){
                                    list.clear();
                                }
                                if (newsBean.getData().getList().size() != 0) {
                                    if(page == 1){
                                        no_data.setVisibility(View.GONE);
                                    }
                                    list.addAll(newsBean.getData().getList());
                                }else{
                                    if(page == 1){
                                        no_data.setVisibility(View.VISIBLE);
                                    }else{
                                        ToastUtil.showText(getContext(),"无更多内容");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                // Other columns get the same handling, and they also clear
                                // bannerList on page 1.
                                if(page == 1){
                                    list.clear();
                                    bannerList.clear();
                                }
                                if (newsBean.getData().getList().size() != 0) {
                                    if(page == 1){
                                        no_data.setVisibility(View.GONE);
                                    }
                                    for (NewsBean.DataBean.ListBean listBean : newsBean.getData().getList()) {
                                        list.add(listBean);
                                    }
                                }else{
                                    if(page == 1){
                                        no_data.setVisibility(View.VISIBLE);
                                    }else{
                                        ToastUtil.showText(getContext(),"无更多内容");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {

                    }
                    break;
                }
            }
        }
    };
}
