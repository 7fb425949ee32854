/*
 * Shows one stadium's details in a list header above a paged list of user comments, and lets the
 * user book the stadium, call it, or get a route to it. innt reads the Stadium and a shop flag
 * from the fragment arguments, builds the header, parses the destination coordinates and attaches
 * the comment adapter. download fetches one page of comments on a network thread and posts the
 * JSON string to mHandler, which fills the shared list on the handler's thread. The header's
 * navigation tap opens a bottom popup; picking a travel mode stores travelWay and starts a
 * location request, and onLocationChanged then opens the matching route screen with start and end
 * coordinates.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.client.entity.business.stadium.Stadium;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PlaygoundCommontBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.RideRouteCalculateActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SelectPreActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SingleRouteCalculateActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.WalkRouteCalculateActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.OutdoorSportStadiumInfoHeadView;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.StaCoordinateHelp;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutdoorSportStadiumInfoFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {


    /**
     * vanuepre, fee, bottom_rela and listView are filled by
     * OutdoorSportStadiumInfoFragment_ViewBinding and set back to null on unbind, so initView and
     * later methods rely on binding having run first.
     */
    TextView vanuepre;
    TextView fee;
    OutdoorSportStadiumInfoHeadView preInfoHeadView;
    RelativeLayout bottom_rela;
    /**
     * Created once in changeIcon and reused on every later tap, together with popupView and
     * animation.
     */
    private PopupWindow popupWindow;

    private View popupView;

    private TranslateAnimation animation;
    /**
     * Read from the "Stadium" argument in innt; most methods below dereference it without a null
     * check.
     */
    Stadium stadium;
    PullToRefreshListView listView;
    CommonAdapter<PlaygoundCommontBean.DataBean.ListBean> adapter;
    Context mContext;
    /**
     * Created lazily in startLocation, with this fragment as its listener, and released and nulled
     * in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /*起始位置的经纬度，由系统定位获取*/
    double start_la;
    double start_lo;

    /*目的地的经纬度，由场馆坐标解析得到*/
    double end_la;
    /**
     * Both stay 0.0 when the stadium has no coordinate string, and are then passed to the route
     * screen as they are.
     */
    double end_lo;

    //定位时显示的进度弹窗
    ProgressDialog progressDialog;

    /**
     * Set by the popup buttons before startLocation and read in onLocationChanged; any other value
     * opens no route screen.
     */
    int travelWay;//1.驾车 2.骑行 3.步行
    boolean spState;//是否显示商店入口
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preinfo;
    }

    @Override
    protected void initView(View view) {
        // Cached here and used by the adapter, the handler, the toasts and the location client.
        mContext = getContext();
        vanuepre.setOnClickListener(this);
        // Pulling is disabled, so the list never starts a refresh gesture by itself.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        // The hidden bar is still used in changeIcon as the anchor that places the popup.
        bottom_rela.setVisibility(View.GONE);
        // getArguments must be non-null here; a missing "Stadium" key yields null, which is only
        // logged below.
        stadium = (Stadium) getArguments().getSerializable("Stadium");//从参数中获取
        spState = getArguments().getBoolean("spState");
        if (stadium == null) {
            LogUtil.showLogE("stadium为空");
        }
        // Any exception while building the header is caught and dropped, and the list is then
        // shown without the header.
        try {
            preInfoHeadView = new OutdoorSportStadiumInfoHeadView(mContext);
            preInfoHeadView.id=stadium.getStaId();
            preInfoHeadView.setStadiumInfo(stadium);
            preInfoHeadView.setStaAddrText(stadium.getStaAddr());
            preInfoHeadView.setPreinfoText(stadium.getStaInfo());
            preInfoHeadView.upFeedback(stadium.getStaId());
            //导航事件
            preInfoHeadView.setGotohearClick(new IonClick() {
                @Override
                public void click(String id) {
                    changeIcon();
                }
            });
            //电话事件
            if (stadium.getStaTel() == null || "".equals(stadium.getStaTel())) {
                // A null or empty number only swaps in the disabled icon; the click handler below
                // is still set and repeats the same check before calling.
                preInfoHeadView.tel.setImageResource(R.mipmap.venue_tel_un);
            }
            preInfoHeadView.setTelClick(new IonClick() {//是否为空判断由事件内部执行
                @Override
                public void click(String str) {

                    if (stadium.getStaTel() != null && !"".equals(stadium.getStaTel())) {
                        LogUtil.showLogE("电话号码不为空:" + stadium.getStaTel());
                        call(stadium.getStaTel());
                    } else {
                        LogUtil.showLogE("电话号码为空");
                    }

                }
            });
            // Shows or hides the header's shop entry according to the "spState" argument.
            preInfoHeadView.isShowShop(spState);
            //添加到listivew的headview
            listView.getRefreshableView().addHeaderView(preInfoHeadView);

        } catch (Exception e) {

        }

        // Coordinates are parsed only when the stadium has a coordinate string; StaCoordinateHelp
        // extracts the latitude and longitude parts, which Double.valueOf converts.
        if (!Utils.isEmpty(stadium.getStaCoordinate())) {
            LogUtil.showLogE("StaCoordinate:" + stadium.getStaCoordinate());
            end_la = Double.valueOf(StaCoordinateHelp.getCoordinates_latitude(stadium.getStaCoordinate()));
            end_lo = Double.valueOf(StaCoordinateHelp.getCoordinates_longitude(stadium.getStaCoordinate()));
            LogUtil.showLogE("end_la:" + end_la + ";end_lo:" + end_lo);
        }
        // The adapter holds the list field declared below; field initializers run at construction,
        // so list is non-null here, and mHandler changes it in place and then notifies.
        adapter = new CommonAdapter<PlaygoundCommontBean.DataBean.ListBean>(mContext, list
                , R.layout.item_preinfo) {
            @Override
            public void convert(ViewHolder holder, int position, PlaygoundCommontBean.DataBean.ListBean item) {
                holder.setText(R.id.nick_name, item.getNick_name());
                holder.setText(R.id.cmt_date, item.getCmt_date());
                holder.setText(R.id.cmt_cont, item.getCmt_cont());
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * The only backing list for the adapter; it is changed only inside mHandler.
     */
    List<PlaygoundCommontBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * A Handler built with no Looper argument runs on the Looper of the thread that creates the
     * fragment; it carries download's result from the network thread back to that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure only ends any refresh state, shows a toast and calls NetUtils.connetNet;
                // the list keeps its current rows.
                case 0://请求失败
                    listView.onRefreshComplete();
                    ToastUtil.showText(mContext, "请求失败，请检查网络连接状态");
                    NetUtils.connetNet(getContext());
                    break;

                case 1://拿到后台传回值
                    listView.onRefreshComplete();
                    String result = (String) msg.obj;
                    LogUtil.showLogE("mHandler的内容：" + result);
                    try {
                        // A null data or list in the JSON throws here; the catch only logs, so the
                        // list and adapter stay unchanged.
                        List<PlaygoundCommontBean.DataBean.ListBean> listBeans = new Gson().fromJson(result, PlaygoundCommontBean.class).getData().getList();
                        // Page 1 replaces the rows and later pages append: 10 rows from page 1
                        // followed by 4 from page 2 gives 14 rows.
                        if (page == 1)
                            list.clear();
                        // An empty page adds nothing, but the adapter is still notified.
                        if (listBeans.size() != 0)
                            list.addAll(listBeans);
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        LogUtil.showLogE("解析异常");
                    }
                    break;
            }
        }
    };
    /**
     * While true, download returns at once; both outcomes of the request set it back to false.
     */
    boolean isRefresh;
    /**
     * The page number sent with each request, starting at 1; a value of 1 also tells mHandler to
     * clear the list first.
     */
    int page = 1;

    @Override
    protected void download() {
        if (isRefresh)
            return;
        // The request runs off the main thread and reports only through mHandler, so the list is
        // never touched from the network thread.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                // Requests one page of at most 10 comments ("rows") for this stadium id.
                Map map = new HashMap();
                map.put("staId", stadium.getStaId());
                map.put("page", page);
                map.put("rows", 10);
                Message message = new Message();
                try {
                    String result = RMIClient.invoke(new PublicParams("/playgoundCommont/getCommontByStaId"), map);
                    // Cleared before the message is posted, in both this branch and the catch, so
                    // the next download call is not blocked.
                    isRefresh = false;
                    message.what = 1;
                    message.obj = result;
                    mHandler.sendMessage(message);
                    LogUtil.showLogE("PreInfoFragment:" + result);

                } catch (Exception e) {
                    isRefresh = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                    LogUtil.showLogE("PreInfoFragment：请求失败:");
                }
            }
        }, 1000);

    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, and startActivity
     * throws a SecurityException if the CALL_PHONE permission has not been granted, so it is
     * asked for first.
     */
    private void call(final String tel) {
        XXPermissions.with(getActivity()).permission(Manifest.permission.CALL_PHONE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                Intent intenttel = new Intent(Intent.ACTION_CALL);
                intenttel.setData(Uri.parse("tel:" + tel));
                startActivity(intenttel);
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // A denied permission only shows a toast; no call is placed.
                ToastUtil.show("获取权限失败");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the booking button is handled.
        if (v.getId() == R.id.vanuepre) {
            // Checks run in order: a disabled stadium (1) stops, a management nature of 1 needs no
            // booking, and a user id of -1 means not logged in and sends the user to login; for
            // example isDisable 0, nature 2, user id 5 opens SelectPreActivity with staId and
            // merId.
            if (stadium.getIsDisable() == 1) {
                ToastUtil.showText(mContext, "该场馆尚未开放");
                return;
            } else {
                if (stadium.getStaMntNature() == 1) {
                    ToastUtil.showText(mContext, "该场馆为公益性场馆，无需预定");
                } else {
                    if (MyUtil.getUserId(mContext) != -1) {
                        Intent intent = new Intent(getActivity(), SelectPreActivity.class);

                        intent.putExtra("staId", stadium.getStaId());
                        intent.putExtra("merId", stadium.getMerId());
                        startActivity(intent);
                    } else {
                        ToastUtil.showText(mContext, "请先登录");
                        MyUtil.backLogin(mContext);
                    }

                }
            }

        }
    }

    /**
     * The client is built only on the first call and reused afterwards; each call starts a new
     * request whose result arrives in onLocationChanged.
     */
    private void startLocation() {
        LogUtil.showLogE("启动定位");
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);

            mLocationOption = new AMapLocationClientOption();//初始化定位参数
            mLocationClient.setLocationListener(this);//设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
            mLocationClient.setLocationOption(mLocationOption);//设置定位参数

        }
        mLocationClient.startLocation();//启动定位
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.showLogE("定位回调");
        // An error code of 0 means a usable fix; any other code takes the failure branch.
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                start_la = amapLocation.getLatitude();//获取纬度
                start_lo = amapLocation.getLongitude();//获取经度
                LogUtil.showLogE("经纬:" + start_la + "|" + start_lo);
                LogUtil.showLogE("城市:" + amapLocation.getCity());
                LogUtil.showLogE("区位" + amapLocation.getDistrict());
                LogUtil.showLogE("城市id:" + amapLocation.getCityCode());
                LogUtil.showLogE("info" + amapLocation.toString());
                // startLocation is only called from the three popup buttons, each of which creates
                // progressDialog first, so it is set here.
                progressDialog.dismiss();

                // Each route screen gets the same four doubles under the keys start_la, start_lo,
                // end_la and end_lo; only the target activity differs.
                switch (travelWay) {
                    case 1:
                        Intent intentr = new Intent(mContext, SingleRouteCalculateActivity.class);
                        intentr.putExtra("start_la", start_la);
                        intentr.putExtra("start_lo", start_lo);
                        intentr.putExtra("end_la", end_la);
                        intentr.putExtra("end_lo", end_lo);
                        startActivity(intentr);
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                        intent.putExtra("start_la", start_la);
                        intent.putExtra("start_lo", start_lo);
                        intent.putExtra("end_la", end_la);
                        intent.putExtra("end_lo", end_lo);
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intentw = new Intent(mContext, WalkRouteCalculateActivity.class);
                        intentw.putExtra("start_la", start_la);
                        intentw.putExtra("start_lo", start_lo);
                        intentw.putExtra("end_la", end_la);
                        intentw.putExtra("end_lo", end_lo);
                        startActivity(intentw);
                        break;
                }
                // Stopping after the first fix ends the request, so a later update does not open
                // the route screen again.
                mLocationClient.stopLocation();

            } else {
                progressDialog.dismiss();
                ToastUtil.showText(mContext, "获取当前位置失败");
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                mLocationClient.stopLocation();
            }
        }
    }

    /**
     * Stops and destroys the client and then nulls it, so a later startLocation would build a
     * fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * Builds the travel-mode popup and its button handlers on the first call only, then shows it
     * at the bottom of the screen with a slide-up animation.
     */
    private void changeIcon() {
        if (popupWindow == null) {
            popupView = View.inflate(getContext(), R.layout.selectoutpopwindow, null);
            //创建PopupWindow对象
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景，使点击弹窗外部区域时弹窗可以消失
            popupWindow.setFocusable(true);
            // 0x88000000 is black at alpha 0x88, about 53%, and replaces the drawable set just
            // above.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));//设置背景的透明度
            popupWindow.setOutsideTouchable(false);
            // The last call wins, so touching outside the popup dismisses it.
            popupWindow.setOutsideTouchable(true);
            // Starts one parent height below its final place (Y delta 1.0) and ends at 0, which
            // slides the content up from the bottom.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);

            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            popupView.findViewById(R.id.driver).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //driver
                    travelWay = 1;
                    // The mode is stored before location starts so the callback knows which screen
                    // to open; dismissing the dialog by an outside touch does not stop the
                    // location request.
                    progressDialog = ProgressDialog.show(mContext, "",
                            "正在获取当前位置并配置导航功能中...请稍后");
                    progressDialog.setCanceledOnTouchOutside(true);
                    startLocation();
                    popupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.rideRouteCalculate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    travelWay = 2;
                    progressDialog = ProgressDialog.show(mContext, "",
                            "正在获取当前位置并配置导航功能中...请稍后");
                    progressDialog.setCanceledOnTouchOutside(true);
                    startLocation();
                    popupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.walkRouteCalculate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    travelWay = 3;
                    progressDialog = ProgressDialog.show(mContext, "",
                            "正在获取当前位置并配置导航功能中...请稍后");
                    progressDialog.setCanceledOnTouchOutside(true);
                    startLocation();
                    popupWindow.dismiss();
                }
            });

            //取消popupwindow
            popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            //取消popupwindow
            popupView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });


        }
        // A popup that is already showing is dismissed before showAtLocation is called again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // bottom_rela supplies the window and position reference; it is hidden in innt but still
        // attached to the layout.
        popupWindow.showAtLocation(bottom_rela, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The slide-up animation replays each time the popup is shown.
        popupView.startAnimation(animation);
    }
}
