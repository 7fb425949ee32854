/*
 * Shows a paged, pull-to-refresh list of venues, requested with the device's coordinates and an
 * optional search keyword. On start it checks the location permission and waits for one location
 * fix, then loads page 1. Pulling, searching or clearing the keyword all reload through
 * Locationdownload. Locationdownload runs the remote call on a plain thread and passes the JSON,
 * or a failure, to handler, which updates list, page and the empty view. page, keyword, isRefresh
 * and the coordinates are shared by the UI callbacks, the worker thread and handler.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PreBean;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.BasePopupWindow;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆预定
 */


public class VanuePreActivity extends BaseActivity_bate implements AMapLocationListener{


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.re_keyword)
    RelativeLayout re_keyword;
    @BindView(R.id.et_keyword)
    TextView et_keyword;

    @BindView(R.id.clear)
    TextView clear;

    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.no_data)
    View no_data;

    CommonAdapter<PreBean.DataBean.ListBean> adapter;
    BasePopupWindow popupWindow;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("场馆预定");
    }

    @Override
    protected void initView() {

        //判断gps
        if(!isLocationEnabled()) {

            // This only shows a toast and blocks nothing. The first list load still waits for a
            // successful fix in onLocationChanged.
            ToastUtil.showText(VanuePreActivity.this,"您尚未开启GPS定位服务，可能会影响此功能的正常使用，建议你开启GPS定位服务！");
        }
    }

    /**
     * Builds a full-screen popup with a translucent dark backdrop that outside touches do not
     * close. Its positive button restarts the search from page 1 with the text it passes back. Its
     * negative button only closes the popup.
     */
    private void inntPopupWindow() {
        popupWindow = new BasePopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.popupwindow, null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnclick(R.id.negative, new IonClick() {
            @Override
            public void click(String s) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnclick(R.id.positive, new IonClick() {
            @Override
            public void click(String s) {
                // page must be 1 before Locationdownload runs, so that handler replaces the old
                // rows instead of appending to them.
                page = 1;
                keyword = s;
                Locationdownload();
                isRefresh = true;
                popupWindow.dismiss();
            }
        });
    }



    /**
     * Sets up pulling in both directions and the row adapter, then runs the permission check that
     * leads to the first load. The adapter has to exist before that load returns.
     */
    @Override
    protected void innt() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running, the page number is left alone, so a pull during a
                // load neither resets nor skips a page. Locationdownload then just stops the pull
                // animation and returns.
                if (!isRefresh) {
                    page = 1;
                }
                Locationdownload();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, for example page 2 after page 1, and handler
                // appends its rows to list.
                if (!isRefresh) {
                    page++;
                }
                Locationdownload();
                isRefresh = true;
            }
        });

        adapter = new CommonAdapter<PreBean.DataBean.ListBean>(mContext, list, R.layout.item_valuepre) {
            @Override
            public void convert(ViewHolder holder, int position, PreBean.DataBean.ListBean item) {

                holder.setRoundedCornersImageByUrl(R.id.iv,item.getPhoto(),mContext);
                holder.setText(R.id.staName, item.getStaName() == null ? "" : (item.getStaName()) );
                holder.setText(R.id.staAddr, item.getStaAddr() == null ? "" : item.getStaAddr());
                // The shared row layout's staMntNatureType view is always hidden on this screen.
                holder.getConvertView().findViewById(R.id.staMntNatureType).setVisibility(View.GONE);
                // An empty fees string shows as ¥0元起. Any other value is shown after the ¥ sign,
                // so 30 becomes ¥30.
                holder.setText(R.id.fees, "¥" + ("".equals(item.getFees()) ? "0元起" : item.getFees()));

            }
        };
        listView.setAdapter(adapter);


        checkPermissions();
    }

    @Override
    protected void download() {


    }


    @Override
    protected void inntEvent() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i =new Intent(VanuePreActivity.this, VanuePreInfoActivity.class);
                // list is indexed at position - 1, which treats the first row of the list view as
                // not belonging to list. The venue id goes to VanuePreInfoActivity as the id
                // extra.
                i.putExtra("id",list.get(position-1).getStaId());
                startActivity(i);

            }
        });
        //最右边图标点击事件
        this.titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String s) {

                Intent intent1 = new Intent(VanuePreActivity.this, SearchActivity.class);
                // The search screen's answer comes back in onActivityResult under RequestCode.
                startActivityForResult(intent1,RequestCode);
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyword bar and reloads page 1 with no keyword. The null keyword is
                // still put into the request map.
                re_keyword.setVisibility(View.GONE);
                keyword = null;
                distance = 1;
                page=1;
                Locationdownload();
                isRefresh = true;
            }
        });
    }

    Integer selectCity = null;
    Integer selectPre = null;
    String selectSort;

    boolean isFirst = true;
    /**
     * Rows shown by adapter. handler empties it only when a page-1 answer arrives and appends
     * every later page.
     */
    List<PreBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The page number, counted from 1, that is sent as pageModel.page. Pull-up raises it, a failed
     * call lowers it again, and every new search sets it back to 1.
     */
    int page = 1;
    String keyword = null;
    /**
     * True while a request is running. Locationdownload turns away new calls until the result
     * is handled on the main thread and it is set back to false.
     */
    boolean isRefresh;
    ProgressDialog progressDialog;

    //定位监听
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;

    /**
     * Created while the activity's fields are set up, so handleMessage runs on the activity's
     * thread and can touch the views. what 1 carries the JSON text and what 2 marks a failed call.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both outcomes first end the pull animation and allow the next request to start.
            listView.onRefreshComplete();
            isRefresh = false;

            switch (msg.what) {
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String json = (String) msg.obj;
                    try {
                        Gson gs = new Gson();
                        PreBean bean = gs.fromJson(json, PreBean.class);
                        // A non-zero return code only shows the server's message, and list and
                        // page stay as they were.
                        if (bean.getReturnCode() == 0) {

                            List<PreBean.DataBean.ListBean> templist = bean.getData().getList();
                            if(page == 1)
                            {
                                list.clear();
                            }

                            if(templist.size() == 0)
                            {

                                // An empty page 1 shows the no-data view, while an empty later
                                // page only shows a toast. page is not lowered in that case, so
                                // the next pull-up asks for the page after the empty one.
                                if(page == 1)
                                {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(VanuePreActivity.this,"没有内容");
                                }
                            }
                            else
                            {
                                if(page == 1)
                                {
                                    no_data.setVisibility(View.GONE);
                                }

                                list.addAll(templist);
                            }

                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.showText(VanuePreActivity.this, bean.getMessage());
                        }

                    } catch (Exception e) {
                        // Any exception in parsing or in the steps above is only logged.
                        // notifyDataSetChanged is then skipped for that answer.
                        LogUtil.showLogE("json解析异常");
                    }

                    break;
                case 2:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(VanuePreActivity.this, "请求失败，请检查网络");
                    // Undoes the increment of a failed pull-up: if page 3 fails, page goes back to
                    // 2, and the next pull-up asks for 3 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    NetUtils.connetNet(VanuePreActivity.this.getApplicationContext());
                    break;
            }

        }
    };

    int distance=1;
    /**
     * Coordinates sent with every request. These defaults are used until onLocationChanged stores
     * a successful fix.
     */
    double current_latitude = 22.812194;
    double current_longitude = 108.365541;



    /**
     * Starts one request for the current page unless one is already running, and shows a progress
     * dialog that handler dismisses. The map is built on the worker thread, so it carries
     * latitude, longitude, keyword and page as they are when that thread runs, with 20 rows per
     * page.
     */
    protected void Locationdownload()
    {
        // A call that is turned away still stops the pull animation and dismisses the current
        // progress dialog before it returns.
        if(isRefresh){
            listView.onRefreshComplete();
            DialogUtils.dismissDialog(progressDialog);
            return;
        }


        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        // Touching outside closes the dialog but does not cancel the request.
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {

                Map map = new HashMap<>();
                map.put("latitude", current_latitude);//当前纬度
                map.put("longitude", current_longitude );//当前经度
                map.put("keyword", keyword);//搜索关键字
                Map pageModel = new HashMap<>();
                pageModel.put("page", page);
                pageModel.put("rows", 20);
                map.put("pageModel", pageModel);

                Message msg = new Message();
                try{

                    String json = RMIClient.invoke(new PublicParams("/busiStadium/findStaPageByTitude"), map);
                    LogUtil.showLogE("经营性场馆结果:" + json);
                    // isRefresh is cleared on this thread before the message is sent, and cleared
                    // again in handleMessage.
                    isRefresh = false;
                    msg.what = 1;
                    msg.obj = json;
                    handler.sendMessage(msg);
                }catch(Exception e){
                    isRefresh = false;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    int RequestCode=8090;

    /**
     * Creates and starts the location client only once, because later calls do nothing while
     * mLocationClient is set.
     */
    private void downloadLocation() {

        if(mLocationClient == null)
        {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();

                current_latitude = amapLocation.getLatitude();
                current_longitude = amapLocation.getLongitude();

                LogUtil.showLogE("经纬:" + latitude + "|" + longitude);
                LogUtil.showLogE("城市:" + amapLocation.getCity());
                LogUtil.showLogE("区位" + amapLocation.getDistrict());
                LogUtil.showLogE("城市id:" + amapLocation.getCityCode());
                LogUtil.showLogE("info" + amapLocation.toString());

                // Stopping here means only the first successful fix triggers a load. Later
                // movement does not refresh the list.
                mLocationClient.stopLocation();
                Locationdownload();
                isRefresh = true;

            } else {
                isRefresh = false;
                //显示错误码和错误信息
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }

        download();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 8080 from the search screen counts. It shows the keyword bar with the
        // text from the keyword extra and reloads from page 1. Any other result code, such as a
        // back press, leaves the list unchanged.
        if(RequestCode == requestCode)
        {
            if (resultCode == 8080) {

                re_keyword.setVisibility(View.VISIBLE);
                keyword = data.getStringExtra("keyword");
                et_keyword.setText(keyword);

                distance=50;
                page=1;
                Locationdownload();
                isRefresh = true;
            }
        }
    }

    /**
     * On API 19 and above, reads the system location mode and treats anything other than off as
     * enabled. It returns false if the setting cannot be read. On older versions, any non-empty
     * list of allowed providers counts as enabled.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= 19) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Reaches downloadLocation directly if the location group is already granted, or after the
     * user grants it. The grant callback ignores its all flag, so a partial grant also starts
     * location. A permanent denial offers a dialog that opens the app's permission settings, and a
     * plain denial is only logged.
     */
    void checkPermissions()
    {

        if (!XXPermissions.isHasPermission(this, Permission.Group.LOCATION)) {
            LogUtil.showLogE("没有设置定位权限");
            XXPermissions.with(this)
                    .permission(Permission.Group.LOCATION)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            LogUtil.showLogE("请求权限成功");
                            downloadLocation();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                DialogUIUtils.showMdAlert(VanuePreActivity.this, "标题", "定位权限被永久拒绝授权，请手动授予权限", new DialogUIListener() {
                                    @Override
                                    public void onPositive() {

                                        XXPermissions.gotoPermissionSettings(VanuePreActivity.this);
                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                }).show();
                            }
                            else
                            {
                                LogUtil.showLogE("获取权限失败");
                            }
                        }
                    });

        } else {
            downloadLocation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_venuepre;
    }

    @Override
    protected void onDestroy() {
        // The client exists only after downloadLocation has run, so it is stopped and released
        // only when it is set, before the activity is torn down.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
