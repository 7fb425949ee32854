/*
 * Shows sports venues around a chosen point on an AMap map and lists them under the map. Data
 * flows one way. A location fix, a map tap, the locate button, a keyword search or a return from a
 * venue page sets the query centre (latitude/longitude) and calls downloadValue. downloadValue
 * calls the server on a worker thread and posts the raw reply to the handler. The handler parses
 * it into dateList, redraws the overlays through addMark and resizes the list. The isdownload flag
 * is set by every caller right after downloadValue and cleared by the worker, so a second request
 * is skipped while one is still running. SDK_latitude/SDK_longitude always hold the device's last
 * fix, which the reset paths return to.
 */
package com.telnenia.nntyj_businessweiyundong.module.map.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.MyStadium;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SearchActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseMapFragment;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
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

import org.json.JSONObject;

/**
 * Besides being a fragment, it acts as the map's LocationSource (activate/deactivate), as a
 * listener for the location client, and as the map's my-location listener, which supplies the
 * device position used by every query.
 */
public class MapFragment extends BaseMapFragment implements AMapLocationListener, LocationSource, AMap.OnMyLocationChangeListener {
    /**
     * Built in setupLocationStyle and handed to the map, so the device position is drawn with the
     * navi_map_gps_locked icon.
     */
    MyLocationStyle myLocationStyle;
    MapView mMapView;
    /**
     * Obtained once from mMapView in inntAMap. The null check there keeps setUpMap from running
     * twice even though both findView and onViewCreated call it.
     */
    AMap aMap;
    TitleBarBate titleBar;
    String selectTripMode = null;
    /**
     * selectPre, selectSort and selectCity are sent as the type, isFree and district filters in
     * downloadValue; while they are null the request carries null for those keys.
     */
    Integer selectPre = null;
    Integer selectSort = null;
    Integer selectCity = null;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Spinner used only by showProgressDialog and dissmissProgressDialog; the request spinner is
     * the separate progressDialog field.
     */
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Search keyword sent with the next request. The handler nulls it on every reply, so a keyword
     * applies only to the request that carried it.
     */
    String keyword;
    /**
     * True until the first server request completes, success or failure. While it is true each
     * device fix in onMyLocationChange recentres and asks for venues; after that, fixes only
     * update SDK_latitude/SDK_longitude.
     */
    boolean isSearch = true;
    /**
     * SDK_latitude/SDK_longitude are the last device fix from onMyLocationChange. The locate
     * button, the search result and restInntMapLocation copy them into the query centre.
     */
    double SDK_latitude;
    double SDK_longitude;
    /**
     * latitude/longitude are the current query centre. downloadValue sends them, the handler moves
     * the camera to them, and addMark centres the circle on them.
     */
    double latitude;
    double longitude;
    /**
     * Search radius value sent to the server. Every reset path puts it back to 0.8, and a keyword
     * search raises it to 50; the drawn circle keeps its fixed radius either way.
     */
    double distance = 0.8;
    /**
     * In-flight guard for downloadValue. Callers set it after calling, and the worker thread
     * clears it when the call returns or throws.
     */
    boolean isdownload = false;
    ListView listview;
    CommonAdapter<MyStadium.DataBean> adapter;
    /**
     * Pixel height for the list when it shows three or more rows, computed from 135 dp in innt.
     * One row gets a third of it and two rows get two thirds.
     */
    int listviewTotalHeight;
    /**
     * When true, the next successful fix in onLocationChanged recentres on the device, runs one
     * query and clears the flag.
     */
    boolean downloadAgain;

    private final int ROUTE_TYPE_WALK = 3;
    /**
     * Markers added by the last addMark; cleared and refilled there on every redraw.
     */
    List<Marker> markerlist = new ArrayList<>();
    int mapSize = 15;
    /**
     * Backing list for the list adapter and the lookup table for info-window and list clicks, so
     * list positions index straight into it.
     */
    List<MyStadium.DataBean> dateList = new ArrayList<>();
    /**
     * Created once on first use in addMark and reused; only its centre is changed on later
     * redraws.
     */
    CircleOptions circleOptions;
    /**
     * Upper bound compared with each walking path's duration in addPoit; routes with a longer
     * duration are left out of satisfyList.
     */
    int minTime = 2000;
    private Circle circle;
    boolean isFirst = true;
    List<MyStadium.DataBean> tempList = new ArrayList<>();
    /**
     * Venues whose walking route passed the minTime test in addPoit; emptied by the handler before
     * each new result set.
     */
    List<MyStadium.DataBean> satisfyList = new ArrayList<>();
    /**
     * Callback the map hands to activate. onLocationChanged forwards fixes to it so the map can
     * draw the location dot; deactivate sets it to null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * RequestCode starts SearchActivity and RequestCode_location starts the venue page.
     * onActivityResult tells the two returns apart by these codes.
     */
    int RequestCode = 8090;
    int RequestCode_location = 8080;
    ImageView mylocation;
    ProgressDialog progressDialog;
    /**
     * Count of retries after failed requests. It is only ever incremented, so across the
     * fragment's life no more than five retries are made.
     */
    int faiTimes = 0;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * fragment. Replies posted from the worker thread are therefore handled on that thread, where
     * the views and the map can be touched. what=1 carries the reply text, and what=2 means the
     * call threw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for both success and failure. A retry started by the failure branch therefore
            // goes out without the earlier search keyword.
            keyword = null;
            switch (msg.what) {
                case 1:
                    if (isFirst) {
                        isFirst = false;
                    }
                    String data = (String) msg.obj;
                    try {
                        // The reply is read twice: first as a plain JSONObject for returnCode and
                        // message, then through Gson into MyStadium once returnCode is 0. Any
                        // parse error, including a missing data list, ends in the catch and only
                        // logs.
                        JSONObject jsonObject = new JSONObject(data);
                        int returnCode = jsonObject.getInt("returnCode");
                        String message = jsonObject.getString("message");
                        if (returnCode == 0) {
                            Gson gson = new Gson();
                            MyStadium values = gson.fromJson(data, MyStadium.class);
                            // The adapter was built over this same list object, so the list is
                            // cleared and refilled in place instead of being replaced.
                            dateList.clear();
                            dateList.addAll(values.getData());
                            // Restarts the counter that addPoit uses to know when it has seen one
                            // route result per venue in dateList.
                            i = 1;
                            satisfyList.clear();
                            LogUtil.showLogE("数据长度：" + values.getData().size() + "listviewHeight:" + listview.getMeasuredHeight());
                            // Redraws everything from the new data before the camera move, so the
                            // circle lands on the current query centre.
                            addMark(values.getData());
                            ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), mapSize));
                            int size = values.getData().size();

                            // Sizes the list to the row count. If listviewTotalHeight is 405 px,
                            // one venue gives 135 px and two give 270 px. Zero hides the list and
                            // shows a toast, and its height is left as it was.
                            switch (size) {
                                case 0:
                                    listview.setVisibility(View.GONE);
                                    ToastUtil.showText(getContext(), "未查到相应数据");
                                    break;
                                case 1:
                                    listview.setVisibility(View.VISIBLE);
                                    layoutParams.height = listviewTotalHeight / 3;
                                    break;
                                case 2:
                                    listview.setVisibility(View.VISIBLE);
                                    layoutParams.height = listviewTotalHeight * 2 / 3;
                                    break;
                                default:
                                    break;
                            }

                            // Three or more rows fall to the default case above and are handled
                            // here, giving the list its full height of listviewTotalHeight.
                            if (values.getData().size() > 2) {
                                listview.setVisibility(View.VISIBLE);
                                layoutParams.height = listviewTotalHeight;
                                LogUtil.showLogE("高度:" + listview.getMeasuredHeight() + "宽度" + listview.getMeasuredWidth() + "自己获取的高度：" + listviewTotalHeight);
                            }
                            // The changed height only takes effect once the params are set back on
                            // the view; notifyDataSetChanged then redraws rows from the refilled
                            // dateList.
                            listview.setLayoutParams(layoutParams);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(getContext(), message);
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("json解析异常");
                    }
                    // Dismissed after the try, so the spinner closes on success, on a server error
                    // code and on a parse failure alike.
                    DialogUtils.dismissDialog(progressDialog);
                    break;
                case 2:
                    // Failure path. The worker has already cleared isdownload, so downloadValue
                    // can start again here. A new spinner opens for each retry, and getContext()
                    // is checked so nothing is retried after the fragment is detached.
                    DialogUtils.dismissDialog(progressDialog);
                    // 请求失败时重试，最多5次
                    if (faiTimes < 5 && getContext() != null) {
                        NetUtils.connetNet(getContext().getApplicationContext());
                        downloadValue();
                        isdownload = true;
                        faiTimes++;
                    }
                    break;

            }
        }
    };

    /**
     * Only the first vararg is read. With no argument the key is left out, innt reads the default
     * false, and the back button is hidden.
     */
    public static MapFragment newInstance(boolean... isShowBack) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        if (isShowBack.length > 0) {
            bundle.putBoolean("isShowBack", isShowBack[0]);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap is used, so it runs
        // ahead of inntAMap.
        mMapView.onCreate(savedInstanceState);
        inntAMap();
    }

    //设置地图样式
    private void setUpMap() {
        // Configures the map once: enables the my-location layer, indoor maps, compass and scale
        // bar, turns off traffic and rotate gestures, and starts at zoom mapSize. Registering this
        // fragment as the my-location listener is what feeds onMyLocationChange, the source of the
        // first query.
        LogUtil.showLogE("设置地图样式");
        aMap.setMyLocationEnabled(true);
        aMap.showIndoorMap(true);
        aMap.getUiSettings().setLogoPosition(0);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.setTrafficEnabled(false);
        aMap.setMapType(1);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapSize));
        setupLocationStyle();
    }

    // 自定义系统定位小蓝点
    private void setupLocationStyle() {
        // The location type value 5 is set on the style before the style is applied to the map.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        LogUtil.showLogE("设置定位样式");
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Lazy one-time setup: aMap stays non-null after the first call, so later calls from findView
     * or onViewCreated do nothing.
     */
    private void inntAMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            LogUtil.showLogE(aMap == null ? "amap对象为空" : "amap对象不为空");
            setUpMap();
        }
    }

    /**
     * Draws a fixed closed loop of fifteen points in the theme colour at width 10; the first and
     * last points are the same, which closes the shape. addMark calls it after aMap.clear(), so
     * the line is drawn again on every redraw.
     */
    private void drawLine() {
        List<LatLng> list = new ArrayList<>();
        //加入每一个点的坐标点集合
        list.add(new LatLng(22.823111, 108.363353));
        list.add(new LatLng(22.821667, 108.366035));
        list.add(new LatLng(22.814211, 108.36125));
        list.add(new LatLng(22.813558, 108.359963));
        list.add(new LatLng(22.812569, 108.359748));

        list.add(new LatLng(22.80889, 108.357538));
        list.add(new LatLng(22.808415, 108.356401));
        list.add(new LatLng(22.798307, 108.341209));
        list.add(new LatLng(22.801126, 108.338859));
        list.add(new LatLng(22.807743, 108.34969));

        list.add(new LatLng(22.811985, 108.355333));
        list.add(new LatLng(22.812648, 108.357189));
        list.add(new LatLng(22.813756, 108.357264));
        list.add(new LatLng(22.823150, 108.363358));
        list.add(new LatLng(22.823111, 108.363353));

        //添加地图路线,宽度和颜色设置

        aMap.addPolyline(new PolylineOptions()
                .addAll(list)
                .width(10)
                .color(getResources().getColor(R.color.themeColor)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void download() {
    }

    @Override
    protected void innt() {
        titleBar.setTitle("运动地图");
        // newInstance always sets arguments, so getArguments() is non-null for fragments built
        // that way; the back button shows only when true was passed.
        if (!getArguments().getBoolean("isShowBack", false)) {
            titleBar.setBackGone();
        }
        // Taken once from 135 dp. The handler and addPoit take thirds of this value, so changing
        // it rescales every list height.
        listviewTotalHeight = DensityUtil.dip2px(getContext(), 135);
        // Each row shows the venue name and its dist value followed by "km". It reads from
        // dateList, the list the handler refills.
        adapter = new CommonAdapter<MyStadium.DataBean>(getContext(), dateList, R.layout.item_map_velue) {
            @Override
            public void convert(ViewHolder holder, int position, MyStadium.DataBean item) {
                holder.setText(R.id.PreName, item.getStaName());
                holder.setText(R.id.dist, item.getDist() + "km");
            }
        };

        listview.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

        // Uses the listener field below, which finds a venue by its marker's coordinates; aMap has
        // to exist by now, which inntAMap guarantees once the view is set up.
        aMap.setOnInfoWindowClickListener(listener);
        mylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locate button: recentres on the last device fix, drops any keyword, resets the
                // radius to 0.8 and queries again; the handler later moves the camera to the same
                // point.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(SDK_latitude, SDK_longitude), mapSize));
                latitude = SDK_latitude;
                longitude = SDK_longitude;
                keyword = null;
                distance = 0.8;
                downloadValue();
                isdownload = true;
            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // A map tap makes the tapped point the new query centre with the default radius
                // and no keyword. If a request is still running, downloadValue returns early and
                // the camera moves without new data.
                latitude = latLng.latitude;
                longitude = latLng.longitude;

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), mapSize));
                keyword = null;
                distance = 0.8;
                downloadValue();
                isdownload = true;

            }
        });

        titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String title) {
                // Opens the search screen; onActivityResult reads the keyword from it when the
                // result code is 8080.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivityForResult(intent, RequestCode);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), VanuePreInfoActivity.class);
                // The position indexes dateList directly, because the adapter was built over that
                // list.
                intent.putExtra("id", dateList.get(position).getStaId());
                startActivityForResult(intent, RequestCode_location);
            }
        });

    }

    /**
     * Finds the tapped marker's venue by comparing exact double values. addMark built each marker
     * from Double.valueOf of the same latitude and longitude strings, so the lookup depends on the
     * marker returning those values unchanged. The first match opens the venue page, and the loop
     * stops there.
     */
    AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker)//点击infowindow的事件
        {
            for (MyStadium.DataBean item : dateList) {
                if (  marker.getPosition().latitude==Double.valueOf(item.getLatitude())&& marker.getPosition().longitude==Double.valueOf(item.getLongitude())) {
                    LogUtil.showLogE("点击infowindow的信息：" + item.getStaName());
                    Intent intent = new Intent(getContext(), VanuePreInfoActivity.class);
                    intent.putExtra("id", item.getStaId());
                    startActivityForResult(intent, RequestCode_location);
                    break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search return: this branch needs result code 8080 and a non-null data intent carrying
        // the keyword. It then queries around the device position with radius 50.
        if (RequestCode == requestCode && resultCode == 8080) {
            keyword = data.getStringExtra("keyword");
            distance = 50;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(SDK_latitude, SDK_longitude), mapSize));

            latitude = SDK_latitude;
            longitude = SDK_longitude;
            downloadValue();
            isdownload = true;
        }
        // Any return from a venue page, whatever its result code, puts the map back on the device
        // position and reloads with the defaults.
        if (RequestCode_location == requestCode) {
            restInntMapLocation();
        }

    }

    /**
     * 请求数据
     */
    public void downloadValue() {
        // Skips the call while an earlier request is still running. The caller sets isdownload to
        // true right after this returns, which covers the gap until the worker clears it.
        if (isdownload)
            return;
        // Shown on the calling thread before the background work starts; the handler dismisses it
        // in both message branches. Touching outside the dialog also closes it.
        progressDialog = ProgressDialog.show(getContext(), "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The request runs on ThreadTask's network executor; 1000 is passed as its second argument
        // along with the task.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                // Query fields: the centre, the device position, the radius, the three optional
                // filters and the keyword; null values go into the HashMap unchanged.
                Map<String, Object> map = new HashMap<>();
                LogUtil.showLogE("请求数据：latitude:" + latitude + ";longitude:" + longitude + "distance:" + distance);
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("user_latitude", SDK_latitude);
                map.put("user_longitude", SDK_longitude);
                map.put("distance", distance);
                map.put("district", selectCity == null ? null : selectCity);
                map.put("type", selectPre == null ? null : selectPre);
                map.put("isFree", selectSort == null ? null : selectSort);
                map.put("keyword", keyword);
                Message message = new Message();
                try {
                    // Both isSearch and isdownload are cleared before the message is posted, on
                    // success and on failure. The handler's retry can then start a new request,
                    // and later location fixes no longer trigger the automatic first query.
                    String result = RMIClient.invoke(new PublicParams("/stadium/findStaByTitude"), map);
                    isSearch = false;
                    isdownload = false;
                    LogUtil.showLogE("登录结果结果:" + result);
                    message.what = 1;
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    isSearch = false;
                    isdownload = false;
                    message.what = 2;
                    handler.sendMessage(message);
                }

            }
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the map view and any location client left from activate, which the MapView and
        // AMap client require.
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards state so the MapView can restore itself when onCreate in findView gets the
        // bundle back.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Second entry point for map setup after the view exists; the null guard in inntAMap makes
        // it a no-op if findView already ran it.
        inntAMap();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map view and stops the location client through deactivate.
        mMapView.onPause();
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // deactivate also runs on resume, so any client from activate is torn down here as well; a
        // new one is built only when the map calls activate again.
        deactivate();

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only acts while a map callback is registered. Error code 0 marks a good fix, and any
        // other code is logged with its text.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                LogUtil.showLogE("定位成功");
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Moves the query centre to this fix. When downloadAgain is set, the block below
                // replaces it with the SDK coordinates, runs one query and clears the flag.
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                if(downloadAgain==true){
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(SDK_latitude, SDK_longitude), mapSize));
                    latitude = SDK_latitude;
                    longitude = SDK_longitude;
                    downloadValue();
                    isdownload = true;
                    downloadAgain=false;
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.showLogE("AmapErr" + errText);
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Releases the client fully and nulls it, so the next activate creates and configures a
        // new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Redraws every overlay for the given venues. It clears the map, then adds the circle at the
     * query centre, the fixed route line and one marker per venue. The handler passes the full
     * dateList data, while addPoit passes only satisfyList; the list view keeps showing dateList
     * in both cases.
     */
    private void addMark(List<MyStadium.DataBean> list) {

        LogUtil.showLogE("添加图标");
        if (aMap != null) {
            // clear() removes the earlier circle, route line and markers, which is why the circle
            // and line are added again below on every call.
            aMap.clear();
        }

        if (circleOptions == null) {
            circleOptions = new CircleOptions()
                    .radius(800)
                    .strokeColor(Color.argb(128, 170, 220, 249))
                    .fillColor(Color.argb(128, 170, 220, 249))
                    .strokeWidth(0);
        }

        // The circle moves to the current query centre each time; its radius stays 800 even when a
        // keyword search has set distance to 50.
        circleOptions.center(new LatLng(latitude, longitude));
        circle = aMap.addCircle(circleOptions);

        markerlist.clear();

        //绘制固定路线
        drawLine();
        for (MyStadium.DataBean item : list) {
            MarkerOptions options = new MarkerOptions();
            // Coordinates arrive as strings and are parsed with Double.valueOf; a string that is
            // not a number throws out of the whole redraw.
            options.position(new LatLng(Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude())));
            options.title(item.getStaName());

            // Icon family comes from staType (0 to 33 map to s0 to s33). Within a family,
            // staMntNature 3 always gives the school icon. Otherwise a venue with isClosed 0 gets
            // free for nature 1 and open for nature 2, and no icon for any other nature; a nonzero
            // isClosed gets close.
            switch (item.getStaType()) {
                // Each case below repeats this structure with only the icon number changed, so a
                // new staType needs a new case and its four drawables.
                case 0:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s0_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s0_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s0_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s0_close)));
                        }
                    }
                    break;
                case 1:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s1_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s1_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s1_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s1_close)));
                        }
                    }
                    break;
                case 2:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s2_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s2_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s2_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s2_close)));
                        }
                    }
                    break;
                case 3:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s3_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s3_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s3_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s3_close)));
                        }
                    }
                    break;
                case 4:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s4_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s4_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s4_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s4_close)));
                        }
                    }
                    break;
                case 5:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s5_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s5_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s5_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s5_close)));
                        }
                    }
                    break;
                case 6:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s6_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s6_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s6_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s6_close)));
                        }
                    }
                    break;
                case 7:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s7_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s7_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s7_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s7_close)));
                        }
                    }
                    break;
                case 8:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s8_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s8_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s8_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s8_close)));
                        }
                    }
                    break;
                case 9:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s9_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s9_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s9_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s9_close)));
                        }
                    }
                    break;
                case 10:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s10_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s10_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s10_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s10_close)));
                        }
                    }
                    break;
                case 11:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s11_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s11_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s11_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s11_close)));
                        }
                    }
                    break;
                case 12:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s12_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s12_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s12_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s12_close)));
                        }
                    }
                    break;
                case 13:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s13_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s13_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s13_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s13_close)));
                        }
                    }
                    break;
                case 14:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s14_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s14_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s14_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s14_close)));
                        }
                    }
                    break;
                case 15:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s15_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s15_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s15_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s15_close)));
                        }
                    }
                    break;
                case 16:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s16_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s16_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s16_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s16_close)));
                        }
                    }
                    break;
                case 17:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s17_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s17_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s17_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s17_close)));
                        }
                    }
                    break;
                case 18:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s18_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s18_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s18_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s18_close)));
                        }
                    }
                    break;
                case 19:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s19_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s19_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s19_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s19_close)));
                        }
                    }
                    break;
                case 20:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s20_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s20_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s20_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s20_close)));
                        }
                    }
                    break;
                case 21:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s21_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s21_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s21_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s21_close)));
                        }
                    }
                    break;
                case 22:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s22_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s22_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s22_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s22_close)));
                        }
                    }
                    break;
                case 23:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s23_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s23_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s23_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s23_close)));
                        }
                    }
                    break;
                case 24:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s24_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s24_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s24_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s24_close)));
                        }
                    }
                    break;
                case 25:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s25_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s25_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s25_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s25_close)));
                        }
                    }
                    break;
                case 26:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s26_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s26_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s26_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s26_close)));
                        }
                    }
                    break;
                case 27:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s27_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s27_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s27_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s27_close)));
                        }
                    }
                    break;
                case 28:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s28_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s28_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s28_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s28_close)));
                        }
                    }
                    break;
                case 29:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s29_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s29_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s29_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s29_close)));
                        }
                    }
                    break;
                case 30:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s30_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s30_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s30_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s30_close)));
                        }
                    }
                    break;
                case 31:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s31_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s31_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s31_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s31_close)));
                        }
                    }
                    break;
                case 32:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s32_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s32_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s32_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s32_close)));
                        }
                    }
                    break;
                case 33:
                    if (item.getStaMntNature() == 3) {//学校场馆
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s33_school)));
                    } else {
                        if (item.getIsClosed() == 0) {
                            if (item.getStaMntNature() == 1) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s33_free)));
                            } else if (item.getStaMntNature() == 2) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s33_open)));
                            }
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.s33_close)));
                        }
                    }
                    break;
                // A staType outside 0 to 33 sets no icon, so that marker keeps the map library's
                // own default.
                default:
                    break;
            }

            // Flat markers are laid on the map surface instead of standing upright toward the
            // viewer.
            options.setFlat(true);
            Marker marker=aMap.addMarker(options);
            // Kept so the markers from the latest redraw can be reached; the list is emptied at
            // the start of each addMark.
            markerlist.add(marker);
        }

    }

    /*
     * 定位回调
     * */
    @Override
    public void onMyLocationChange(Location location) {
        // Map-driven position updates. Each valid fix with an extras bundle updates
        // SDK_latitude/SDK_longitude and, if the host is MainActivity, its loc_ fields. A fix
        // without extras only logs.
        if (location != null) {
            // 定位回调监听时，判断定位是否成功
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt("locationType");
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).loc_Latitude = location.getLatitude();
                    ((MainActivity) getActivity()).loc_Longitude = location.getLongitude();
                }
                SDK_latitude = location.getLatitude();
                SDK_longitude = location.getLongitude();
                // Before the first request completes, each fix recentres and tries to query. A
                // second fix during the first request finds isdownload set, so downloadValue
                // returns early and only one request is made.
                if (isSearch) {
                    LogUtil.showLogE("第一次请求服务器周边场馆");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), mapSize));
                    downloadValue();
                    isdownload = true;
                }
            } else {
                LogUtil.showLogE("定位信息， bundle is null ");
            }

        } else {
            LogUtil.showLogE("定位失败");
        }

    }

    /**
     * 展示进度条
     */
    private void showProgressDialog() {
        // The dialog is created once and reused; each call resets its style and message before
        // showing it again.
        if (progDialog == null)
            progDialog = new ProgressDialog(getContext());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Route-result counter for addPoit. The handler resets it to 1, and it must reach
     * dateList.size() on the last expected result.
     */
    int i = 1;

    /**
     * Takes one walking-route result per venue; synchronized so that results delivered
     * concurrently cannot interleave their counter and list updates. Only the first path is read,
     * so an empty path list throws. A route whose duration cast to int is at most minTime adds
     * every venue whose latitude and longitude strings equal String.valueOf of the target's
     * coordinates. That is an exact text match: "22.8231" matches, "22.82310" does not. With three
     * venues, the first two calls raise i to 2 and then 3, and the third call finds i equal to
     * size and lays out the list.
     */
    public synchronized void addPoit(WalkRouteResult walkRouteResult) {
        WalkPath walkPath = walkRouteResult.getPaths().get(0);
        // This local distance is never read; the filter uses only duration, and the field of the
        // same name is unchanged.
        float distance = walkPath.getDistance();
        float duration = walkPath.getDuration();
        if ((int) duration <= minTime) {//将满足条件的点添加到满足条件的集合中
            for (MyStadium.DataBean item : dateList) {
                if (String.valueOf(walkRouteResult.getTargetPos().getLatitude()).equals(item.getLatitude()) &&
                        String.valueOf(walkRouteResult.getTargetPos().getLongitude()).equals(item.getLongitude())) {
                    satisfyList.add(item);
                    LogUtil.showLogE("满足条件");
                }
            }
        }
        // The last result sizes the list from satisfyList using the same thirds as the handler and
        // redraws markers for the matching venues only. Any result arriving after that, with i
        // unchanged, runs this block again.
        if (dateList.size() == i) {//所有点判断完毕后调整列表显示
            LogUtil.showLogE("已近判断完所有的点:" + i + "满足的条目数：" + satisfyList.size());
            ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();

            switch (satisfyList.size()) {
                case 0:
                    listview.setVisibility(View.GONE);
                    ToastUtil.showText(getContext(), "未查到相应数据");
                    break;
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    layoutParams.height = listviewTotalHeight / 3;
                    break;
                case 2:
                    listview.setVisibility(View.VISIBLE);
                    layoutParams.height = listviewTotalHeight * 2 / 3;
                    break;
                default:
                    break;
            }
            if (satisfyList.size() > 2) {
                listview.setVisibility(View.VISIBLE);

                layoutParams.height = listviewTotalHeight;
                LogUtil.showLogE("高度:" + listview.getMeasuredHeight() + "宽度" + listview.getMeasuredWidth() + "自己获取的高度：" + listviewTotalHeight);

            }
            addMark(satisfyList);
            listview.setLayoutParams(layoutParams);

        } else {
            i++;
        }
    }

    /**
     * Shared reset that puts the map back on the device fix, drops the keyword, restores radius
     * 0.8 and reloads. It returns early if the map was never set up, so calling it before setup
     * does nothing.
     */
    public void restInntMapLocation() {
        LogUtil.showLogE("重新回到定位点");
        if(aMap==null)return;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(SDK_latitude, SDK_longitude), mapSize));
        latitude = SDK_latitude;
        longitude = SDK_longitude;
        keyword = null;
        distance = 0.8;
        downloadValue();
        isdownload = true;
    }
}
