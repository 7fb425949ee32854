/*
 * Shows a paged list of sports venues around the device's position. innt starts a single AMap
 * location request and sets up the pull-to-refresh list. onLocationChanged stores the coordinates,
 * triggers the first downloadData call and stops locating. downloadData sends page, page size,
 * distance and coordinates to "/stadium/findStaGuide" through RMIClient on a ThreadTask worker,
 * then posts the raw result or a failure to mHandler. mHandler parses the result with Gson on the
 * main thread and fills the list behind the adapter. The fields page, isDownload, latitude and
 * longitude are read and written by both the worker and the main thread.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.StaGuideListBean;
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

public class SportGuideActivity extends BaseActivity_bate implements AMapLocationListener{
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.no_data)
    View no_data;

    /**
     * Draws each venue row from list and reads that list directly, so notifyDataSetChanged has to
     * follow every change to it.
     */
    CommonAdapter<StaGuideListBean.DataBean.ListBean> adapter;
    /**
     * Created once in startLocation and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /**
     * One-based page number sent with each request. Pull-down resets it to 1, pull-up advances it,
     * and a failed request moves it back.
     */
    int page = 1;
    List<StaGuideListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Both are taken from the first successful location fix and stay 0.0 until then; every request
     * sends whatever they hold.
     */
    double longitude,latitude;
    ProgressDialog progressDialog;
    /**
     * Set after each downloadData call and cleared by the worker when the request returns or
     * throws. While it is set, downloadData only ends the refresh animation and pull-up does not
     * advance page.
     */
    boolean isDownload;
    /**
     * Left empty; the views are wired in innt and inntEvent.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("运动场馆指南");
    }

    @Override
    protected void innt() {
        startLocation();
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
                // Resetting page before downloadData makes the reply replace the list instead of
                // being appended to it.
                page = 1;
                downloadData();
                isDownload = true;

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances only when no request is in flight. For example, when idle on page 2 a
                // pull-up requests page 3, but a pull-up during a pending request keeps page at 2
                // and just closes the footer.
                if (!isDownload) page++;
                downloadData();
                isDownload = true;
            }
        });
        adapter = new CommonAdapter<StaGuideListBean.DataBean.ListBean>(this,list,R.layout.item_staguide) {
            @Override
            public void convert(ViewHolder holder, int position, StaGuideListBean.DataBean.ListBean listBean) {
                // A null name or address shows as empty text, and a null distance hides the "km
                // from you" label entirely.
                holder.setRoundedCornersImageByUrl(R.id.iv,listBean.getPhoto(),mContext);
                holder.setText(R.id.staName,listBean.getStaName() == null?"" : listBean.getStaName());
                holder.setText(R.id.staAddr,listBean.getStaAddr()==null?"" : listBean.getStaAddr());
                holder.setText(R.id.dist,listBean.getDist() != null?"距您"+listBean.getDist()+"km" :"");

                TextView fees = (TextView) holder.getConvertView().findViewById(R.id.fees);
                ImageView staMntNatureType = (ImageView) holder.getConvertView().findViewById(R.id.staMntNatureType);
                // The venue kind picks the text, color and icon: 1 is a free venue, 2 a commercial
                // paid venue, 3 a school venue. Any other value sets none of the three.
                switch (listBean.getStaMntNature()){
                    case 1:holder.setText(R.id.fees,"该场馆为免费运动场馆");
                            fees.setTextColor(getResources().getColor(R.color.staMntNatureColor01));
                            staMntNatureType.setImageResource(R.mipmap.stamntnature01);
                        break;
                    case 2:holder.setText(R.id.fees,"该场馆为商业性收费场馆");
                            fees.setTextColor(getResources().getColor(R.color.staMntNatureColor02));
                            staMntNatureType.setImageResource(R.mipmap.stamntnature02);
                        break;
                    case 3:holder.setText(R.id.fees,"该场馆为学校运动场馆");
                            fees.setTextColor(getResources().getColor(R.color.staMntNatureColor03));
                            staMntNatureType.setImageResource(R.mipmap.stamntnature03);
                        break;
                        default:break;
                }

            }
        };
        listView.setAdapter(adapter);


    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the pull-to-refresh header row, which has no venue behind it.
                if (i == 0){
                    return;
                }
                // 列表带有下拉头部，位置需减一
                Intent intent = new Intent(SportGuideActivity.this,VanuePreInfoActivity.class);
                intent.putExtra("id",list.get(i-1).getStaId());
                startActivity(intent);
            }
        });

    }



    /**
     * 开始定位
     */
    private void startLocation(){
        // 初始化定位
        if (mLocationClient == null) {
            // Reached only while no client exists, so repeated calls neither create a second
            // client nor restart locating.
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode( AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with error code 0 is used once: the coordinates are saved, the first page is
        // requested, and locating stops so later fixes trigger no more downloads. On a nonzero
        // code the user is told to check GPS and the client is not stopped, so a later fix can
        // still start the download.
        if (aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                double lat = aMapLocation.getLatitude();//获取纬度
                double lon = aMapLocation.getLongitude();//获取经度
                LogUtil.showLogE("经纬:"+lat+"|"+ lon);
                LogUtil.showLogE("城市:"+ aMapLocation.getCity());
                LogUtil.showLogE("区位"+ aMapLocation.getDistrict());
                LogUtil.showLogE("城市id:"+ aMapLocation.getCityCode());
                LogUtil.showLogE("info" + aMapLocation.toString());
                latitude = lat;
                longitude = lon;
                downloadData();
                isDownload = true;
                mLocationClient.stopLocation();//停止定位

            } else {
                ToastUtil.showText(this,"定位失败，请检查是否打开GPS");
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before the activity is torn down, so no location
        // callback reaches a destroyed activity.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Empty; loading starts from the location callback and the refresh listeners instead.
     */
    @Override
    protected void download() {

    }
    private void downloadData(){
        // While a request is pending, this only closes the refresh header or footer and sends
        // nothing.
        if (isDownload){
            listView.onRefreshComplete();
            return;
        }
        // Shown on the main thread before the worker runs and dismissed by mHandler in both
        // outcomes. Touching outside closes it early, but the request still runs.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                //请求参数
                Map map = new HashMap();
                // Paging is nested as pageModel holding page and rows = 10, beside distance,
                // latitude and longitude at the top level. For example, the first load sends page
                // 1 with 10 rows.
                Map map2 = new HashMap();
                map2.put("page", page);
                map2.put("rows", 10);
                map.put("pageModel",map2);
                map.put("distance",0.8);
                map.put("latitude",latitude);
                map.put("longitude",longitude);

                // what 1 carries the response string in obj; what 0 carries nothing.
                Message message = new Message();
                try {
                    //二次开发参数对象
                    PublicParams publicParams = new PublicParams("/stadium/findStaGuide");
                    //调用二次开发SDK,返回请求结果
                    String res = RMIClient.invoke(publicParams, map);
                    // Cleared on the worker before the message is posted, so the next pull can
                    // start a new request.
                    isDownload = false;
                    LogUtil.showLogE("查询结果:" + res);
                    message.what = 1;
                    message.obj = res;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("请求失败:");
                    isDownload = false;
                    //消息发发到主线程,更新ui
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may touch the views and list that the worker must not.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://请求失败
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    // Undoes the pull-up increment so the same page is asked for again. For
                    // example, a failed page 3 leaves page at 2, and the next pull-up requests 3.
                    if (page > 1) page--;
                    ToastUtil.showText(SportGuideActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(SportGuideActivity.this);
                    break;
                case 1:
                    // The dialog and refresh state are cleared before parsing, so a parse error or
                    // a nonzero return code still leaves the screen usable.
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    String res = (String) msg.obj;
                    try {
                        StaGuideListBean staGuideListBean = new Gson().fromJson(res, StaGuideListBean.class);
                        // Only returnCode 0 changes the list; any other code, or an exception
                        // while parsing, leaves the list and views as they were.
                        if (staGuideListBean.getReturnCode() == 0) {
                            // The first page replaces the list; later pages are appended.
                            if (page == 1)list.clear();
                            int size = staGuideListBean.getData().getList().size();
                            if( size != 0){
                                if (page == 1) no_data.setVisibility(View.GONE);
                                List<StaGuideListBean.DataBean.ListBean> listBean = staGuideListBean.getData().getList();
                                list.addAll(listBean);
                            } else {
                                // An empty first page shows the no_data view. An empty later page
                                // only shows a "no more content" toast and page is not moved back,
                                // so the next pull-up asks for the page after it.
                                if (page == 1){
                                    no_data.setVisibility(View.VISIBLE);
                                } else{
                                    ToastUtil.showText(SportGuideActivity.this, "无更多内容");
                                }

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
