/*
 * Shows a paged news list from the remote /newsinfo/listByColumnName service, with a header above
 * it that holds a banner and shortcut icons. download() runs the request on a worker thread and
 * uses isRefresh to keep a second request from starting while one is in flight. The worker posts
 * the reply to mHandler. On the main thread, mHandler sorts items flagged istop into bannerList
 * and puts the rest into list. page and both lists are shared by the pull listeners, the worker
 * and the handler. inntEvent() must inflate slideView before the first successful page-1 reply
 * arrives, because inntBanner() uses banner and slideView.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.GlideImageLoader;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;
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
 * Implements View.OnClickListener so that all the header shortcut icons share the one onClick
 * handler, which switches on the view id.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.listview)
    PullToRefreshListView listview;


    /**
     * Backed by list, so changes to list appear only after notifyDataSetChanged() is called on the
     * main thread.
     */
    CommonAdapter<NewsBean.DataBean.ListBean> adapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        titleBar.setTitle("资讯");
        titleBar.setBg(R.mipmap.tittle);
        // Mode.BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // download() sets isRefresh once it has passed its own check. Until the worker
                // thread clears it, further pulls only close the refresh indicator.
                download();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked before page++ so that a pull-up made while a request is in flight does
                // not advance page for a request download() would then drop.
                if(isRefresh){
                    listview.onRefreshComplete();
                    return;
                }
                page++;
                download();
            }
        });
        // Each row shows the title, or an empty string when it is null, the publish time formatted
        // by MyUtil, and the photo loaded by Glide with rounded corners of radius 5 and margin 0.
        adapter = new CommonAdapter<NewsBean.DataBean.ListBean>(this,list, R.layout.item_newstype_1) {
            @Override
            public void convert(ViewHolder helper, int position, NewsBean.DataBean.ListBean item) {
                helper.setText(R.id.title,item.getTitle()==null?"":item.getTitle());
                helper.setText(R.id.time, MyUtil.getCurrentY_M_d(item.getPublish_time()));
                ImageView iv= (ImageView) helper.getConvertView().findViewById(R.id.iv);
                Glide.with(InformationActivity.this).load(item.getPhoto()).bitmapTransform(new RoundedCornersTransformation(InformationActivity.this, 5, 0, RoundedCornersTransformation.CornerType.ALL)).into(iv);


            }
        };

        listview.setAdapter(adapter);
    }

    /**
     * 头部
     */
    Banner banner;
    /**
     * Shortcut icons inside slideView. Clicks go to this activity's onClick.
     */
    ImageView news_notice;
    ImageView news_live;
    ImageView news_match;
    ImageView news_data;
    ImageView news_leader;
    @Override
    protected void inntEvent() {

        // Inflated with no parent and not attached. The view appears only once inntBanner() adds
        // it as a list header.
        slideView = LayoutInflater.from(this).inflate(R.layout.information_banner,null,false);

        banner=(Banner)slideView.findViewById(R.id.banner);
        news_notice=(ImageView)slideView.findViewById(R.id.news_notice);
        news_live=(ImageView)slideView.findViewById(R.id.news_live);
        news_match=(ImageView)slideView.findViewById(R.id.news_match);
        news_data=(ImageView)slideView.findViewById(R.id.news_data);
        news_leader=(ImageView)slideView.findViewById(R.id.news_leader);

        news_notice.setOnClickListener(this);
        news_live.setOnClickListener(this);
        news_match.setOnClickListener(this);
        news_data.setOnClickListener(this);
        news_leader.setOnClickListener(this);



        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.showLogE("position:"+position);
                // 列表前有下拉刷新头和轮播头两个头部
                int index = position - 2;
                // Positions that fall on the headers or past the data are ignored. For example,
                // position 2 maps to list[0], while positions 0 and 1 give a negative index and
                // return early.
                if (index < 0 || index >= list.size()) {
                    return;
                }
                Intent intent=new Intent(InformationActivity.this, News_noticeInfoActivity.class);
                // When is_outer is "1", the web view opens a URL built from outer_url as its
                // newsId. Otherwise the detail screen gets news_id. Both paths pass the photo and
                // title as share extras.
                if("1".equals(list.get(index).getIs_outer())){
                    intent=new Intent(InformationActivity.this, WebViewIndex_Activity.class);
                    intent.putExtra("url","http://app.sports-portal.example:10080/newsinfo/newsDetail.action?newsId="+list.get(index).getOuter_url());
                    intent.putExtra("PHOTO", list.get(index).getPhoto());
                    intent.putExtra("SHARETITLE", list.get(index).getTitle());
                }else{
                    intent.putExtra("id", list.get(index).getNews_id());
                    intent.putExtra("PHOTO", list.get(index).getPhoto());
                    intent.putExtra("SHARETITLE", list.get(index).getTitle());
                }

                startActivity(intent);
            }
        });


    }

    /**
     * list holds the non-top items shown as rows, and bannerList holds the top items shown in the
     * banner. Only mHandler changes them, on the main thread.
     */
    List<NewsBean.DataBean.ListBean> list=new ArrayList<>();
    List<NewsBean.DataBean.ListBean> bannerList=new ArrayList<>();

    /**
     * One-based page number. Pull-down resets it to 1, pull-up increments it, and a failed request
     * on a later page steps it back.
     */
    int page=1;


    /**
     * Set by download() on the main thread and cleared by the worker thread before it posts its
     * result, on both success and failure.
     */
    boolean isRefresh;

    @Override
    protected void download() {
        // A call made while a request is running only closes the pull indicator. No new request is
        // made.
        if(isRefresh){
            listview.onRefreshComplete();
            return;
        }
        isRefresh = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for 20 items per page for the fixed column name, using the current page
                    // number.
                    Map<String, Object> map = new HashMap<>();
                    map.put("columnName", "资讯");
                    map.put("page", page);
                    map.put("length", 20);
                    String returnJson = RMIClient.invoke(new PublicParams("/newsinfo/listByColumnName"), map);
                    LogUtil.showLogE("查询资讯列表接口():" + returnJson);

                    isRefresh=false;

                    // what = 1 carries the raw JSON string in obj. The failure branch sends what =
                    // 0 with no payload.
                    Message msg = new Message();
                    msg.obj = returnJson;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    isRefresh=false;
                    LogUtil.showLogE("查询资讯列表接口():请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();


    }

    /**
     * Hides the banner when bannerList is empty. Otherwise it loads one image and title per top
     * item and starts the carousel. In both cases it makes sure slideView is in the list header,
     * so the shortcut icons still appear without a banner.
     */
    private void inntBanner(){

        if(bannerList.size()==0){
            banner.setVisibility(View.GONE);
        }else{
            banner.setVisibility(View.VISIBLE);

            LogUtil.showLogE("屏幕宽："+getScreenSize(this)[0]+"屏幕高："+getScreenSize(this)[1]);

            // Titles and image URLs are filled at the same index, so a banner position maps
            // straight back to bannerList.
            List<String> title=new ArrayList<>();
            List<String> urls=new ArrayList<>();
            for (int i=0;i<bannerList.size();i++){
                title.add(bannerList.get(i).getTitle());
                urls.add(bannerList.get(i).getPhoto());
            }
            //设置图片集合/设置标题集合/设置banner样式/设置banner动画/banner点击监听
            banner.setImages(urls).setBannerTitles(title).setBannerStyle(5)
                    .setImageLoader(new GlideImageLoader()).setBannerAnimation(BackgroundToForegroundTransformer.class).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes bannerList, because the banner was built from it in the
                    // same order. The whole item is passed as an extra, not just an id.
                    Intent intent=new Intent(InformationActivity.this, News_noticeInfoActivity.class);
                    intent.putExtra("NewsBean.DataBean.ListBean", bannerList.get(position));
                    startActivity(intent);
                }
            })
                    .start();
        }

        // A count of 1 means only the pull-to-refresh header is present. Adding slideView only in
        // that case keeps repeated page-1 loads from stacking copies of the header.
        if(listview.getRefreshableView().getHeaderViewsCount()==1){
            listview.getRefreshableView().addHeaderView(slideView);
        }

    }

    View slideView;



    /**
     * Returns the default display's width and height in pixels as [width, height]. Here it is used
     * only in the log line.
     */
    public static int[] getScreenSize(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int[] size = new int[2];
        size[0] = outMetrics.widthPixels;
        size[1] = outMetrics.heightPixels;
        return size;
    }

    /**
     * Constructed with no Looper while the activity is being created, so it binds to the main
     * thread's looper. handleMessage therefore runs where views and the lists may be touched.
     */
    Handler mHandler=new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String returnJson;
            switch (msg.what) {
                case 0:
                    ToastUtil.showText(InformationActivity.this,"请求失败，请检查网络");
                    // Reverses the pull-up's page++ so the next pull-up asks for the same page
                    // again. For example, if page 3 fails, page drops to 2 and the next pull-up
                    // requests 3 again. A failure on page 1 leaves page at 1.
                    if(page>1){
                        page--;
                    }
                    listview.onRefreshComplete();
                    NetUtils.connetNet(InformationActivity.this);
                    break;
                case 1:
                    // The indicator is closed before parsing, so a parse failure still ends the
                    // refresh animation.
                    listview.onRefreshComplete();
                    returnJson = (String) msg.obj;

                    try {
                        NewsBean newsBean = new Gson().fromJson(returnJson, NewsBean.class);
                        // Any non-zero returnCode leaves both lists and the header unchanged.
                        if(newsBean.getReturnCode()==0){

                            // Page 1 replaces the contents, and later pages append to them.
                            if(page==1){
                                list.clear();
                                bannerList.clear();
                            }


                            if(newsBean.getData().getList().size()!=0){
                                for (NewsBean.DataBean.ListBean item:newsBean.getData().getList()){
                                    if(item.isIstop()){
                                        bannerList.add(item);
                                    }else{
                                        list.add(item);
                                    }
                                }
                            }
                            // The banner is rebuilt only on page 1. Top items from later pages are
                            // added to bannerList without refreshing the carousel.
                            if(page==1){
                                inntBanner();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("InformationActivity解析异常");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // news_notice and news_match open the same list screen with a different columnName extra.
        // news_live and news_leader open their own screens. Any other id does nothing.
        switch (v.getId()) {
            case R.id.news_notice://新闻公告
                Intent intent=new Intent(this, News_noticeActivity.class);
                intent.putExtra("columnName","新闻公告");
                startActivity(intent);
                break;
            case R.id.news_match://赛事公告
                Intent intent1=new Intent(this, News_noticeActivity.class);
                intent1.putExtra("columnName","赛事公告");
                startActivity(intent1);

                break;
            case R.id.news_live://体育直播
                startActivity(new Intent(this, SportLiveActivity.class));
                break;

            case R.id.news_leader://领导通道
                startActivity(new Intent(this, LeaderActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

}
