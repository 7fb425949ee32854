/*
 * Shows a paged list of nearby sports venues fetched from a remote service, with pull-down
 * reloading page 1 and pull-up loading the next page. Startup asks for location permission, takes
 * one location fix and then issues the first load; until a fix arrives, requests carry the default
 * coordinates. Locationdownload runs each remote call on a worker thread and posts the JSON reply
 * to the main-thread handler, which is the only place the shared list, page rollback and
 * empty-state view are updated. Callers of Locationdownload set isRefresh right after calling it,
 * so later triggers are turned away until the reply is handled.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

public class StadiumListActivity extends BaseActivity_bate implements AMapLocationListener {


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

    /**
     * Draws each venue row from the same list the handler fills; the handler calls
     * notifyDataSetChanged after every successful change.
     */
    CommonAdapter<PreBean.DataBean.ListBean> adapter;

    BasePopupWindow popupWindow;

    /**
     * While true, Locationdownload only ends the refresh animation and sends nothing. The handler
     * clears it on the main thread when a request finishes, success or failure.
     */
    boolean isRefresh;
    /**
     * Sent as the district and type filters; while null they go into the request as null values.
     */
    Integer selectCity = null;
    Integer selectPre = null;
    boolean isFirst = true;

    ProgressDialog progressDialog;
    /**
     * Rows shown by the adapter; only the handler changes it, clearing it when page 1 arrives and
     * appending for later pages.
     */
    List<PreBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent with 20 rows per page; pull-down resets it to 1, pull-up adds one,
     * and a failed load takes one back.
     */
    int page = 1;

    /**
     * Search text chosen on the search screen; the clear button sets it back to null, which is
     * sent as is.
     */
    String keyword = null;

    public AMapLocationClient mLocationClient = null;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("场馆列表");
    }

    @Override
    protected void initView() {
        // Only warns; loading still goes ahead, with the default coordinates if no fix comes.
        if (!isLocationEnabled()) {
            ToastUtil.showText(this, "您尚未开启GPS定位服务，可能会影响此功能的正常使用，建议你开启GPS定位服务！");
        }
    }

    @Override
    protected void innt() {
        // BOTH turns on the pull-down and pull-up gestures handled just below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page only moves when no load is in flight; otherwise Locationdownload just
                // stops the spinner and the page stays as it was.
                if (!isRefresh) page = 1;
                Locationdownload();
                // Set after the call so that Locationdownload itself still sends the request;
                // pulls made before the handler clears the flag are turned away.
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 shown, page becomes 3 and its rows are appended to
                // the list.
                if (!isRefresh) page++;
                Locationdownload();
                isRefresh = true;
            }
        });

        adapter = new CommonAdapter<PreBean.DataBean.ListBean>(mContext, list, R.layout.item_valuepre) {
            @Override
            public void convert(ViewHolder holder, int position, PreBean.DataBean.ListBean listBean) {

                holder.setRoundedCornersImageByUrl(R.id.iv, listBean.getPhoto(), mContext);
                holder.setText(R.id.staName, listBean.getStaName() == null ? "" : listBean.getStaName());
                holder.setText(R.id.staAddr, listBean.getStaAddr() != null ? listBean.getStaAddr() : "");
                TextView fees = holder.getConvertView().findViewById(R.id.fees);

                ImageView staMntNatureType = holder.getConvertView().findViewById(R.id.staMntNatureType);


                // Chooses the fee text, its color and the badge icon by the venue's nature code 1,
                // 2 or 3; any other value sets none of the three, so a reused row keeps what it
                // showed before.
                switch (listBean.getStaMntNature()) {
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
            }
        };

        listView.setAdapter(adapter);


        // Starts the permission and location chain that leads to the first load.
        checkPermissions();

    }

    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pull-to-refresh list counts its header as position 0, so data row i sits at
                // position i+1; hence the early return and the minus one.
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(StadiumListActivity.this, VanuePreInfoActivity.class);
                intent.putExtra("id", list.get(position - 1).getStaId());
                startActivity(intent);
            }
        });

        titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String from) {
                Intent intent = new Intent(StadiumListActivity.this, SearchActivity.class);
                // The reply comes back in onActivityResult, matched by RequestCode.
                startActivityForResult(intent, RequestCode);
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyword bar and reloads page 1 without a keyword filter.
                re_keyword.setVisibility(View.GONE);
                keyword = null;

                distance = 1;
                page = 1;
                Locationdownload();
                isRefresh = true;
            }
        });
    }

    @Override
    protected void download() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_venuepre;
    }


    /**
     * Builds the venue query for the current page and filters, then returns at once while a worker
     * thread sends it. When a load is already in flight, the pull gesture has still started the
     * spinner, so it must be ended here or it would keep spinning.
     */
    protected void Locationdownload() {
        LogUtil.showLogE("请求数据:" + isRefresh);
        if (isRefresh) {
            listView.onRefreshComplete();
            return;
        }


        // Touching outside only closes the dialog; the request keeps running and its reply is
        // still applied.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);


        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fields are read when the thread runs, and the coordinates stay at their defaults
                // until a location fix replaces them.
                Map map = new HashMap();
                map.put("latitude", current_latitude);
                map.put("longitude", current_longitude);
                map.put("distance", 50);
                map.put("keyword", keyword);
                map.put("district", selectCity == null ? null : selectCity);
                map.put("type", selectPre == null ? null : selectPre);
                map.put("fees", selectSort != null ? selectSort : null);

                Map pageModel = new HashMap();
                pageModel.put("page", page);
                // Fixed page size of 20 rows.
                pageModel.put("rows", 20);
                map.put("pageModel", pageModel);

                // Created before the try so the catch can still report failure as what = 2,
                // carrying no payload.
                Message msg = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/stadium/findStaPageByTitude");
                    // Blocking remote call, which is why this runs off the main thread.
                    String str = RMIClient.invoke(publicParams, map);
                    LogUtil.showLogE("结果:" + str);
                    isRefresh = false;
                    msg.what = 1;
                    msg.obj = str;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    isRefresh = false;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }

            }
        }).start();
    }


    /**
     * Created during construction on the main thread, so it handles messages on the main looper,
     * where the list and views may be touched. what 1 carries the reply string; what 2 means the
     * call threw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFirst) {
                isFirst = false;
            }
            // Runs for both outcomes so the spinner stops and the next pull can start a load.
            listView.onRefreshComplete();
            isRefresh = false;
            switch (msg.what) {

                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    String result = (String) msg.obj;
                    try {
                        PreBean preBean = new Gson().fromJson(result, PreBean.class);
                        if (preBean.getReturnCode() == 0) {
                            List<PreBean.DataBean.ListBean> dataBeans = preBean.getData().getList();

                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) list.clear();
                            // An empty later page only shows a toast and page keeps its value;
                            // page is taken back only on a failed call.
                            if (dataBeans.size() == 0) {
                                if (page == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(StadiumListActivity.this, "没有内容");
                                }

                            } else {
                                if (page == 1) no_data.setVisibility(View.GONE);
                                list.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // A non-zero return code keeps the current rows and shows the server's
                            // message.
                            ToastUtil.showText(StadiumListActivity.this, preBean.getMessage());
                        }
                    } catch (Exception e) {
                        // A parse error, or a reply with a null data block or list, is only logged
                        // and the rows stay as they were.
                        LogUtil.showLogE("json解析异常");
                    }
                    break;

                case 2:
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again; for example, a failed page 3 leaves page at 2.
                    if (page > 1) page--;
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(StadiumListActivity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(getApplicationContext());
                    break;
            }
        }
    };


    /**
     * Request code for the search screen; only result code 8080 with it is treated as a chosen
     * keyword.
     */
    int RequestCode = 8090;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as backing out of the search screen, change nothing.
        if (RequestCode == requestCode && resultCode == 8080) {
            re_keyword.setVisibility(View.VISIBLE);
            keyword = data.getStringExtra("keyword");
            et_keyword.setText(keyword);

            distance = 50;
            page = 1;
            Locationdownload();
            isRefresh = true;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();

                current_latitude = aMapLocation.getLatitude();
                current_longitude = aMapLocation.getLongitude();

                LogUtil.showLogE("经纬:" + latitude + "|" + longitude);
                LogUtil.showLogE("城市:" + aMapLocation.getCity());
                LogUtil.showLogE("区位" + aMapLocation.getDistrict());

                LogUtil.showLogE("城市id:" + aMapLocation.getCityCode());
                LogUtil.showLogE("info" + aMapLocation.toString());
                // Stops after the first good fix, so one fix triggers exactly one load.
                mLocationClient.stopLocation();//停止定位
                Locationdownload();
                isRefresh = true;

            } else {
                // Left false so a later pull can still load with the current coordinates.
                isRefresh = false;
                LogUtil.showLogE("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
        // download() has an empty body here. After a failed fix isRefresh stays false, so a pull
        // still requests with the default coordinates.
        download();
    }

    /**
     * Reads the system location setting: LOCATION_MODE on KitKat and later, where a missing
     * setting counts as off; before that the allowed-providers list, where an empty list counts as
     * off.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = 0;
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    /**
     * Coordinates sent until onLocationChanged stores a fix.
     */
    double current_latitude = 22.812194;
    double current_longitude = 108.365541;

    /**
     * Sent as the fees filter; null while unset.
     */
    String selectSort;
    int distance = 1;

    /**
     * Starts locating at once when the location group is already granted; otherwise asks for it
     * first.
     */
    void checkPermissions() {
        if (!XXPermissions.isHasPermission(this, Permission.Group.LOCATION)) {
            LogUtil.showLogE("没有设置定位权限");
            XXPermissions.with(this)
                    .permission(Permission.Group.LOCATION)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            LogUtil.showLogE("请求权限成功");
                            // Runs even when isAll is false, that is, when only part of the group
                            // was granted.
                            downloadLocation();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // quick marks a permanent denial that the system will not ask about
                            // again, so the dialog offers the app's settings page. A denial
                            // without quick is only logged; no fix or automatic load follows,
                            // though a pull still loads with the default coordinates.
                            if (quick) {
                                DialogUIUtils.showMdAlert(StadiumListActivity.this, "标题", "定位权限被永久拒绝授权，请手动授予权限", new DialogUIListener() {
                                    @Override
                                    public void onPositive() {
                                        XXPermissions.gotoPermissionSettings(StadiumListActivity.this);
                                    }

                                    @Override
                                    public void onNegative() {

                                    }

                                }).show();
                            } else {
                                LogUtil.showLogE("获取权限失败");
                            }
                        }
                    });
        } else {
            downloadLocation();
        }
    }


    /**
     * The null check keeps a second client from being created; the listener is this activity, so
     * fixes arrive in onLocationChanged.
     */
    private void downloadLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onDestroy() {
        // Released before super so the listener gets no further fixes after the activity is
        // destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


}
