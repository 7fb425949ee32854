/*
 * Shows one stadium's details as a header above a list of its user comments, and offers phone
 * calls, booking and route choices. innt reads the Stadium and display figures from the arguments,
 * builds the header, parses the destination coordinates, attaches the comment adapter and starts
 * location. download fetches a page of comments on a worker thread and posts the reply to
 * mHandler, which updates the shared list and the adapter on the handler's thread.
 * onLocationChanged stores the start point, and the popup opened by changeIcon passes it with the
 * destination to the chosen route activity.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.Manifest;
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
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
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
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ScreenActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SingleRouteCalculateActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.WalkRouteCalculateActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.PreInfoHeadView;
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

/**
 * 场馆预定模块（二级界面）当中的预定信息功能
 */

public class PreInfoFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {

    @BindView(R.id.vanuepre)
    TextView vanuepre;

    @BindView(R.id.fee)
    TextView fee;

    @BindView(R.id.bottom_rela)
    RelativeLayout bottom_rela;

    /**
     * These two views belong to the header view rather than the fragment layout, so they are not
     * bound by annotation; innt looks them up, and they stay null until then.
     */
    TextView personnelDensity;
    TextView useOfHeat;
    /**
     * @desc 用来展示的场馆信息
     */
    Stadium stadium;

    /**
     * Set from getContext() in initView and used for toasts, the adapter, the header and the
     * location client.
     */
    Context mContext;

    @BindView(R.id.listview)
    PullToRefreshListView listView;


    /**
     * The popup is built on the first changeIcon call and reused afterwards, together with its
     * view and slide-in animation.
     */
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private View popupView;

    /**
     * @desc 定位参数
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * @desc 起始点经纬度
     */
    double start_la;
    /**
     * Set only by a successful location fix, so both stay 0.0 if a route is chosen before any fix
     * arrives.
     */
    double start_lo;
    /**
     * @desc 终点经纬度
     */
    double end_la;
    /**
     * Parsed from the stadium's coordinate string in innt; both stay 0.0 when that string is
     * empty.
     */
    double end_lo;
    /**
     * @desc 出行方式
     */
    int travelWay;


    /**
     * Read from the arguments and shown in the header with a percent suffix.
     */
    float density;
    /**
     * Read from the arguments and shown as plain text in the header's useOfHeat view.
     */
    int mun;

    /**
     * download returns at once while this is true; the network task sets it back to false when its
     * request ends, whether it succeeds or fails.
     */
    boolean isRefresh;

    //各个评论
    List<PlaygoundCommontBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Built in innt over list; mHandler must call notifyDataSetChanged after changing list so the
     * rows follow the data.
     */
    CommonAdapter<PlaygoundCommontBean.DataBean.ListBean> adapter;

    PreInfoHeadView preInfoHeadView;

    /**
     * Passed from the arguments to the header's isShowShop.
     */
    boolean spState;

    /**
     * Carries results from the download thread: what 0 means the request failed, what 1 carries
     * the JSON reply in obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On failure the refresh indicator is stopped, the user is told to check the
                // network, and NetUtils.connetNet is called with the context.
                case 0: {
                    listView.onRefreshComplete();
                    ToastUtil.showText(mContext, "请求失败，请检查网络连接状态");
                    NetUtils.connetNet(getContext());

                    break;
                }
                // This case has no break and falls into default, which only breaks.
                case 1: {

                    listView.onRefreshComplete();
                    String text = (String) msg.obj;
                    LogUtil.showLogE("mHandler的内容：" + text);
                    //这里还应该对服务器返回数据进行判断
                    try {
                        // Any parse problem, such as an unexpected JSON shape, is caught below and
                        // only logged, so the list keeps its old rows.
                        List<PlaygoundCommontBean.DataBean.ListBean> listss = new Gson().fromJson(text, PlaygoundCommontBean.class).getData().getList();
                        // Page 1 replaces the old rows and any other page appends to them: with 10
                        // rows shown, page 1 returning 10 rows leaves 10, while page 2 returning
                        // 10 would leave 20.
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty page adds nothing, but the adapter is still notified, so a
                        // page-1 clear still shows an empty list.
                        if (listss.size() != 0) {
                            list.addAll(listss);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtil.showLogE("解析异常");
                    }
                }
                default:
                    break;
            }
        }
    };
    /**
     * Sent as the page parameter of the comment request; the page size is fixed at 10 rows.
     */
    int page = 1;


    /**
     * Shows the text as a long toast through DialogUIUtils.
     */
    public void showToast(CharSequence toast) {
        DialogUIUtils.showToastLong(toast.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preinfo;
    }

    /**
     * Requires an arguments bundle, since getArguments() is used without a null check; it holds
     * the serialized Stadium under "Stadium" plus the spState, density and mun entries. Header
     * setup, coordinate parsing, adapter setup and the location start happen here in that order.
     */
    @Override
    protected void innt() {

        //获取对象的临时变量
        stadium = (Stadium) getArguments().getSerializable("Stadium");
        spState = getArguments().getBoolean("spState");
        density = getArguments().getFloat("density");
        mun = getArguments().getInt("mun");

        // A null stadium is only logged, and execution carries on.
        if (stadium == null) {
            LogUtil.showLogE("stadium为空");
        }

        // Any exception while building the header is caught and ignored, so the header may be
        // partly set up or never added to the list.
        try {
            preInfoHeadView = new PreInfoHeadView(mContext);
            preInfoHeadView.id = stadium.getStaId();
            preInfoHeadView.setStadiumInfo(stadium);
            //设置场馆地址
            preInfoHeadView.setStaAddrText(stadium.getStaAddr());
            //设置预定信息
            preInfoHeadView.setPreinfoText(stadium.getStaInfo());

            useOfHeat = (TextView) preInfoHeadView.findViewById(R.id.useOfHeat);
            personnelDensity = (TextView) preInfoHeadView.findViewById(R.id.personnelDensity);

            // Concatenating with an empty string turns the int into text; setText with a bare int
            // would be treated as a string resource id.
            useOfHeat.setText("" + mun);
            // A density of 45.5 is shown as "45.5%".
            personnelDensity.setText(density + "%");


            preInfoHeadView.upFeedback(stadium.getStaId());
            // The header's go-here button opens the travel-mode popup through changeIcon.
            preInfoHeadView.setGotohearClick(new IonClick() {
                @Override
                public void click(String s) {
                    //点击了去这里
                    changeIcon();
                }
            });

            // With no phone number the call icon is swapped for its unavailable image, and the
            // click handler below ignores taps.
            if (stadium.getStaTel() == null || "".equals(stadium.getStaTel())) {
                preInfoHeadView.tel.setImageResource(R.mipmap.venue_tel_un);
            }
            preInfoHeadView.setTelClick(new IonClick() {
                @Override
                public void click(String s) {
                    // Checked again at click time, so an empty or null number only logs a message.
                    if (stadium.getStaTel() == null || "".equals(stadium.getStaTel())) {

                        LogUtil.showLogE("电话号码为空");
                        return;
                    }
                    // Without the permission this click only asks for it and returns. The number
                    // sheet is built on a later click once the permission is granted.
                    if (!XXPermissions.isHasPermission(getContext(), Manifest.permission.CALL_PHONE)) {

                        LogUtil.showLogE("没有设置定位权限");

                        XXPermissions.with(getActivity())
                                .permission(Manifest.permission.CALL_PHONE)
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean all) {

                                        LogUtil.showLogE("请求权限成功");
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean never) {

                                        if (never) {
                                            DialogUIUtils.showMdAlert(getActivity(), "标题", "通话权限被永久拒绝授权，请手动授予权限", new DialogUIListener() {
                                                @Override
                                                public void onPositive() {
                                                    XXPermissions.gotoPermissionSettings(getContext());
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
                        return;
                    }


                    //采取可选择式拨号
                    LogUtil.showLogE("电话号码不为空:" + stadium.getStaTel());
                    // Several numbers in one field are split on single spaces, one sheet row each:
                    // "a b" gives two rows, and a double space gives an extra empty row.
                    String[] my = stadium.getStaTel().split(" ");
                    List<TieBean> tieBeanList = new ArrayList<>();
                    for (String tieBean : my) {
                        tieBeanList.add(new TieBean(tieBean));
                    }

                    // Picking a row dials that text through call; the cancel button at the bottom
                    // does nothing.
                    DialogUIUtils.showSheet(mActivity, tieBeanList, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            call(text.toString());
                        }

                        @Override
                        public void onBottomBtnClick() {

                        }
                    }).show();
                    
                }
            });
            preInfoHeadView.isShowShop(spState);
            // Added as a header before setAdapter below; older ListView versions accept headers
            // only before an adapter is set.
            listView.getRefreshableView().addHeaderView(preInfoHeadView);

        } catch (Exception e) {

        }


        // Coordinates are parsed only when the string is non-empty; Double.valueOf throws
        // NumberFormatException on text it cannot parse, and this line is outside the try block.
        if (!Utils.isEmpty(stadium.getStaCoordinate())) {
            LogUtil.showLogE("StaCoordinate:"+stadium.getStaCoordinate());
            end_la = Double.valueOf(StaCoordinateHelp.getCoordinates_latitude(stadium.getStaCoordinate()));
            end_lo = Double.valueOf(StaCoordinateHelp.getCoordinates_longitude(stadium.getStaCoordinate()));
            LogUtil.showLogE("end_la:" + end_la + ";end_lo:" + end_lo);
        }

        // Each comment row shows the commenter's nickname, the comment date and its content.
        adapter = new CommonAdapter<PlaygoundCommontBean.DataBean.ListBean>(mContext, list, R.layout.item_preinfo) {
            @Override
            public void convert(ViewHolder holder, int position, PlaygoundCommontBean.DataBean.ListBean listBean) {
                holder.setText(R.id.nick_name, listBean.getNick_name());
                holder.setText(R.id.cmt_date, listBean.getCmt_date());
                holder.setText(R.id.cmt_cont, listBean.getCmt_cont());
            }
        };

        listView.setAdapter(adapter);

        startLocation();

    }

    /**
     * Requests the current comment page for this stadium on ThreadTask's network executor and
     * hands the result to mHandler; it returns without a request while isRefresh is true.
     */
    @Override
    protected void download() {

        if (isRefresh) {
            return;
        }

        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                // The request carries the stadium id, the current page and a fixed size of 10
                // rows.
                Map<String, Object> map = new HashMap<>();
                map.put("staId", stadium.getStaId());

                map.put("page", page);
                                        map.put("rows", 10);
                Message message = new Message();
                try {
                    // Blocking remote call on the worker thread; the raw reply string goes
                    // unchanged to mHandler as msg.obj.
                    String str = RMIClient.invoke(new PublicParams("/playgoundCommont/getCommontByStaId"), map);
                    isRefresh = false;
                    message.what = 1;
                    message.obj = str;
                    mHandler.sendMessage(message);
                    LogUtil.showLogE("PreInfoFragment:"+str);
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
     * ACTION_CALL dials straight away and needs CALL_PHONE, which the header's phone click
     * confirms before its sheet can reach this method.
     */
    private void call(String text) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + text));
        startActivity(intent);
    }


    @Override
    protected void inntEvent() {
    }


    /**
     * Only the booking view is handled. Checks run in order: disabled stadium, then public-service
     * stadium (staMntNature 1), then login; a disabled stadium gets the not-open message even when
     * it is also public-service, and a missing user id (-1) sends the user to log in.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vanuepre) {
            if (stadium.getIsDisable() == 1) {
                ToastUtil.showText(mContext, "该场馆尚未开放");
            }
            else if (stadium.getStaMntNature() == 1) {
                ToastUtil.showText(mContext, "该场馆为公益性场馆，无需预定");
            } else if (MyUtil.getUserId(mContext) != -1) {
                Intent intent = new Intent(getActivity(), ScreenActivity.class);
                intent.putExtra("staId", stadium.getStaId());
                intent.putExtra("merId", stadium.getMerId());
                startActivity(intent);
            } else {
                ToastUtil.showText(mContext, "请先登录");
                MyUtil.backLogin(mContext);
            }
        }
    }

    /**
     * Sets mContext and turns off pull-to-refresh, so the list refreshes only through code.
     */
    @Override
    protected void initView(View view) {

        mContext = getContext();

        vanuepre.setOnClickListener(this);


        //关闭listview的下拉刷新
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

    }


    /**
     * @desc 启动定位
     */
    private void startLocation() {
        LogUtil.showLogE("启动定位");
        // The client is created once and reused; onDestroyView sets it to null, so a later call
        // builds a new one in high-accuracy mode with this fragment as listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(PreInfoFragment.this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);

        }
        mLocationClient.startLocation();
    }

    /**
     * Stops and destroys the location client and sets the field to null, so no further callbacks
     * reach the fragment once its views are gone.
     */
    @Override
    public void onDestroyView() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }


    /**
     * @desc 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.showLogE("定位回调");
        if (amapLocation != null) {
            // An error code of 0 means the AMap fix succeeded; any other code is shown to the user
            // and logged with its error info.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {

                start_la = amapLocation.getLatitude();
                start_lo = amapLocation.getLongitude();
                LogUtil.showLogE("经纬:" + start_la + "|" + start_lo);

                LogUtil.showLogE("城市:" + amapLocation.getCity());
                LogUtil.showLogE("区位" + amapLocation.getDistrict());
                LogUtil.showLogE("城市id:" + amapLocation.getCityCode());
                LogUtil.showLogE("info" + amapLocation.toString());

                // Stopped after the first good fix, so the start point is taken once; after a
                // failure the client is not stopped here.
                mLocationClient.stopLocation();

            } else {
                ToastUtil.showText(mContext, "获取当前位置失败");
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 点击去这里的时候触发，会弹出窗口选择出行的方式
     */
    private void changeIcon() {

        // Builds the travel-mode popup on first use, then shows it over the bottom bar with a
        // slide-up animation each time.
        if (popupWindow == null) {
            popupView = View.inflate(getContext(), R.layout.selectoutpopwindow, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // The second setBackgroundDrawable call replaces this one, so the window ends up with
            // a half-transparent black background; likewise the later setOutsideTouchable(true)
            // wins, letting outside touches close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOutsideTouchable(true);//点击PopWindow以外感应
            // Slides the view from one parent height below its place up to its place (Y from 1 to
            // 0), over 200 ms with an accelerating curve.
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                    1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());//设定动画持续时间的变化速度
            animation.setDuration(200);//设定动画执行时间，单位为毫秒
            // The driving, riding and walking buttons each set travelWay to 1, 2 or 3, start their
            // own route activity with the same four coordinate extras, and close the popup.
            popupView.findViewById(R.id.driver).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //驾车出行
                    travelWay = 1;
                    Intent intent = new Intent(mContext, SingleRouteCalculateActivity.class);
                    intent.putExtra("start_la", start_la);
                    intent.putExtra("start_lo", start_lo);
                    intent.putExtra("end_la", end_la);
                    intent.putExtra("end_lo", end_lo);
                    startActivity(intent);
                    popupWindow.dismiss();

                }

            });
            popupView.findViewById(R.id.rideRouteCalculate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //骑行出行
                    travelWay = 2;
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("start_la", start_la);
                    intent.putExtra("start_lo", start_lo);
                    intent.putExtra("end_la", end_la);
                    intent.putExtra("end_lo", end_lo);
                    startActivity(intent);
                    popupWindow.dismiss();
                }

            });
            popupView.findViewById(R.id.walkRouteCalculate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //步行出行
                    travelWay = 3;
                    Intent intent = new Intent(mContext, WalkRouteCalculateActivity.class);
                    intent.putExtra("start_la", start_la);
                    intent.putExtra("start_lo", start_lo);
                    intent.putExtra("end_la", end_la);
                    intent.putExtra("end_lo", end_lo);
                    startActivity(intent);
                    popupWindow.dismiss();
                }

            });
            // The cancel button and the dismiss area both just close the popup.
            popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        }
        // A showing window is closed first so that the show and its animation below run again from
        // the start.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //显示在底部导航控件上方
        popupWindow.showAtLocation(bottom_rela, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);//开始窗口动画
    }


}
