/*
 * Shows the home screen: a pull-to-refresh news list with a banner header, and a one-shot device
 * location that feeds a weather lookup. innt builds the list, adapter and header, then starts
 * location. download (overridden from the base class, also called on pull-down and on retry)
 * starts two background requests, one for news and one for banners. Their results come back as
 * Message codes to mHandler, which updates list and bannerList and retries failures.
 * onLocationChanged stores the coordinates in this fragment and in MainActivity before calling
 * getConnectWeather, and onDestroy stops and releases the location client.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.bean.WeatherBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.IndexBannerBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.NewsBean;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.IndexHeadView;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebView_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IndexFragment extends BaseFragment implements AMapLocationListener {


    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;

    /**
     * Adapter over list; in this class list is changed only inside mHandler, followed by
     * notifyDataSetChanged.
     */
    CommonAdapter<NewsBean.DataBean.ListBean> adapter;
    List<NewsBean.DataBean.ListBean> list = new ArrayList<>();
    IndexHeadView indexHeadView;
    Context mContext;
    ProgressDialog progressDialog;
    boolean isRefresh;//是否刷新状态
    /**
     * Guard checked at the start of download and downloadValue; worker threads reset it to false
     * when a request ends, and the retry branch in mHandler sets it to true after calling download
     * again.
     */
    boolean isdownload;//是否正在下载状态


    //定位
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;

    /**
     * When this is 1, a news reply replaces the contents of list instead of appending to it.
     */
    int page = 1;

    double distance = 3.0;
    /**
     * Default coordinates, replaced by the first successful fix in onLocationChanged.
     */
    double latitude = 22.82402039;
    double longitude = 108.32000732;

    // 天气对象
    WeatherBean weatherBean;
    //轮播对象
    List<IndexBannerBean.DataBean> bannerList = new ArrayList<>();

    /**请求失败重试次数*/
    int faiTimes=0;
    /**
     * Also caches getContext() in mContext, which the adapter, header view, location client and
     * mHandler read.
     */
    @Override
    protected int getLayoutId() {
        mContext = getContext();
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(View view) {
    }


    /**
     * Sets up pull-down-only refresh, the news adapter and the banner header, then requests
     * location, whose first good fix triggers the weather request.
     */
    @Override
    protected void innt() {
        titleBar.setBackGone();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to the first page makes the reply in mHandler clear list before adding
                // rows.
                page = 1;
                download();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        //列表关联
        adapter = new CommonAdapter<NewsBean.DataBean.ListBean>(mContext, list, R.layout.item_newstype_1) {
            @Override
            public void convert(ViewHolder holder, int position, NewsBean.DataBean.ListBean bean) {
                // A null title is shown as an empty string; the publish time is formatted by
                // MyUtil.
                holder.setText(R.id.title, bean.getTitle() == null ? "" : bean.getTitle());
                holder.setText(R.id.time, MyUtil.getCurrentY_M_d(bean.getPublish_time()));
                // Loads the photo into the row's image view with rounded corners of radius 5 on
                // every corner.
                Glide.with(getContext()).
                        load(bean.getPhoto())
                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 5, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into((ImageView) holder.getConvertView().findViewById(R.id.iv));
            }
        };
        //轮播类
        indexHeadView = new IndexHeadView(mContext);
        // The header is added before setAdapter, so header views take the first ListView positions
        // and shift news rows; inntEvent subtracts that count.
        listView.getRefreshableView().addHeaderView(indexHeadView);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        downloadWeather();
    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.showLogE("position:"+position);
                Intent in=new Intent(getContext(), WebView_Activity.class);
                in.putExtra("title","新闻详情");
                // Positions count header views too, so clicks on a header return early; with two
                // headers, position 3 maps to list.get(1).
                int count=listView.getRefreshableView().getHeaderViewsCount();
                if (position < count) {
                    return;
                }
                switch (count){
                    case 1:
                        // The clicked row's news id is appended to the detail page url passed to
                        // WebView_Activity.
                        in.putExtra("url","http://news-host.example:10080/newsinfo/newsDetail.action?newsId="+list.get(position-1).getNews_id());
                        break;
                    case 2:
                        in.putExtra("url","http://news-host.example:10080/newsinfo/newsDetail.action?newsId="+list.get(position-2).getNews_id());
                        break;
                }
                startActivity(in);
            }
        });
    }

    @Override
    protected void download() {
        // Skips the call while a request is marked as running.
        if (isdownload) {
            LogUtil.showLogE("正在下载中："+isdownload);
            return;
        }

        // One dialog serves both requests; mHandler dismisses it on codes 1 and 2, not on the
        // banner reply.
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                // The news request always asks for page 1 with four items, whatever the page field
                // holds.
                params.put("page", 1);
                params.put("length", 4);

                // Success posts code 1 with the raw JSON string; any exception posts code 2, which
                // drives the retry path.
                Message msg = new Message();
                try {
                    String data = RMIClient.invoke(new PublicParams("/newsinfo/listGoot"), params);
                    isdownload = false;
                    LogUtil.showLogE("热点资讯结果:" + data);
                    msg.what = 1;
                    msg.obj = data;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("热点资讯失败:");
                    isdownload = false;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
        /**请求轮播接口信息*/
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                Message msg=new Message();
                try {
                    String data = RMIClient.invoke(new PublicParams("/newsinfo/carouselFigure"), params);
                    isdownload=false;
                    LogUtil.showLogE("轮播查询结果:"+data);
                    msg.what=5;
                    msg.obj=data;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("请求轮播失败:");
                    isdownload = false;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        },1000);
    }

    /**
     * Requests only the news list, with the same parameters and message codes as download but
     * without the banner.
     */
    public void downloadValue(){
        if (isdownload) {
            return;
        }

        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("page", 1);
                params.put("length", 4);
                Message msg = new Message();
                try {
                    String data = RMIClient.invoke(new PublicParams("/newsinfo/listGoot"), params);
                    isdownload = false;
                    LogUtil.showLogE("热点资讯结果:" + data);
                    msg.what = 1;
                    msg.obj = data;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("热点资讯失败:");
                    isdownload = false;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every list and view change below runs on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the fragment is detached; with no context the message is
            // dropped.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    LogUtil.showLogE("关闭Dialog");
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String data = (String) msg.obj;
                    try {
                        // A returnCode of 0 means success; any other code shows the server message
                        // as a toast. Parse errors, such as a null data field, are logged and
                        // leave list unchanged.
                        NewsBean entity = new Gson().fromJson(data, NewsBean.class);
                        if (entity.getReturnCode() == 0) {
                            if (page == 1) {
                                list.clear();
                                // bannerList is refilled only by the code 5 reply.
                                bannerList.clear();
                            }
                            if(entity.getData().getList().size()!=0){
                                for (NewsBean.DataBean.ListBean listBean : entity.getData().getList()) {
                                    list.add(listBean);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(mContext, entity.getMessage());
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("IndexFragment页面解析异常");
                    }
                    break;
                case 2:
                    LogUtil.showLogE("请求出错");
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    // Up to five retries: while faiTimes is below 5, each failure reconnects,
                    // calls download again, marks isdownload true and counts one attempt. Once it
                    // reaches 5, a failure only dismisses the dialog and ends the refresh.
                    if (faiTimes<5) {
                        //设置网络
                        NetUtils.connetNet(getContext().getApplicationContext());
                        download();
                        isdownload=true;
                        faiTimes++;
                    }
                    break;
                case 3://请求天气失败
                    Toast.makeText(mContext, "请求天气失败", Toast.LENGTH_SHORT).show();
                    break;
                case 4://请求天气成功
                    try {
                        String data_weather = (String) msg.obj;
                        LogUtil.showLogE("天气数据data:" + data_weather);
                        // Reads the first forecast entry's maximum and minimum temperature and
                        // daytime condition code; a missing field throws and is logged.
                        weatherBean = new Gson().fromJson(data_weather, WeatherBean.class);

                        String t_max = weatherBean.getFirstWeather().getTmp().getMax();
                        String t_min = weatherBean.getFirstWeather().getTmp().getMin();
                        String w_type = weatherBean.getFirstWeather().getCond().getCode_d();

                    } catch (Exception e) {
                        LogUtil.showLogE("Json解析异常");
                    }
                    break;
                case 5:
                     try {
                         String data_banner=(String) msg.obj;
                         // Replaces bannerList with the reply and passes it to the header; parse
                         // failures are ignored, leaving the previous banner.
                         IndexBannerBean entity_Banner=new Gson().fromJson(data_banner, IndexBannerBean.class);
                         bannerList.clear();
                         if(entity_Banner.getData().size()!=0){
                             for(IndexBannerBean.DataBean dataBean:entity_Banner.getData()){
                                 bannerList.add(dataBean);
                             }
                         }
                         indexHeadView.inntBanner(bannerList);
                     }catch (Exception e){

                     }
                    break;
            }
        }
    };


    /**设置天气*/
    private void downloadWeather() {

        //获取定位
        if (mLocationClient == null) {
            // The client is created only once, with this fragment as its listener; a non-null
            // client means location was already requested.
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }


    @Override
    public void onDestroy() {
        // The client is nulled after release so a later downloadWeather would build a new one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    //获取当前定位地址
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a good fix; any other code is logged with its error info.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                double latitude = amapLocation.getLatitude();// 角度
                double longitude = amapLocation.getLongitude();// 角度
                // The city name feeds the weather request, and the cast below requires the host
                // activity to be a MainActivity.
                getConnectWeather(amapLocation.getCity()); //获取城市天气
                LogUtil.showLogE("经纬:" + latitude + "|" + longitude);
                LogUtil.showLogE("城市:" + amapLocation.getCity());
                ((MainActivity) getActivity()).loc_Latitude = latitude;
                ((MainActivity) getActivity()).loc_Longitude = longitude;
                LogUtil.showLogE("区位" + amapLocation.getDistrict());
                LogUtil.showLogE("城市id:" + amapLocation.getCityCode());
                LogUtil.showLogE("info" + amapLocation.toString());
                // 获取参数
                this.latitude = latitude;
                this.longitude = longitude;
                // 停止定位
                mLocationClient.stopLocation();
            } else {
                //显示定位错误信息
                LogUtil.showLogE("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * 获取当前城市天气信息
     *
     * @param city
     */
    protected void getConnectWeather(String city) {
        // Appends the city with every 市 character removed, so a city named 南宁市 is sent as 南宁.
        String url = "https://free-api.heweather.com/v5/forecast/?key=YOUR_HEWEATHER_KEY&city=";
        url += city.replace("市", "");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // OkHttp calls back off the main thread, so results go through mHandler: code 3 on
        // failure, code 4 with the body string on a response.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }


}
