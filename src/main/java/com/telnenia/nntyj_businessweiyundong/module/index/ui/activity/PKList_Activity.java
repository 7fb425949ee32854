/*
 * Shows a paged list of PK entries from the /o2oPk/findO2oPk service, filtered by four spinners
 * and loaded by pull down (page 1) or pull up (next page). Each load builds a parameter map from
 * the nullable filter fields, the page and a fixed 20 rows, then runs the remote call on a new
 * thread. The JSON string is posted to mHandler with the requested page in arg1. mHandler parses
 * it with Gson into PKListBean, replaces the shared list on page 1 or appends to it for later
 * pages, and then refreshes the adapter. isRefresh is the busy flag: callers invoke download() and
 * then set it true, download() bails out while it is set, and a page-1 reload asked for during a
 * busy request is kept in reloadPending and replayed by mHandler. A successful location fix
 * triggers downloadValue(), which is the same request with latitude and longitude added.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.telnenia.nntyj_businessweiyundong.bean.DropBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PKListBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import views.NiceSpinner;

public class PKList_Activity extends BaseActivity_bate implements View.OnClickListener,AMapLocationListener {

    NiceSpinner sportSpinner;
    NiceSpinner costSpinner;
    NiceSpinner levelSpinner;
    NiceSpinner typeSpinner;
    TitleBarBate titleBar;

    PullToRefreshListView listView;
    CommonAdapter<PKListBean.DataBean.ListBean> adapter;

    List<String> sportList = new ArrayList<>();
    List<String> costList = new ArrayList<>();
    List<String> levelList = new ArrayList<>();
    List<String> typeList = new ArrayList<>();


    ProgressDialog progressDialog;

    /**
     * Busy flag for a request in flight. It is true from just after download() or downloadValue()
     * is called until the worker thread or mHandler clears it. While it is true, download() only
     * ends the pull animation and returns.
     */
    boolean isRefresh;
    boolean isFirst = true;
    /**
     * Set when a page-1 reload is asked for while isRefresh is true. mHandler then runs one
     * download() from page 1 after the current result arrives, so several filter changes during
     * one request collapse into one reload.
     */
    boolean reloadPending;

    /**
     * Next page to request, counting from 1. Pull up increments it, and filter changes, pull down
     * and a created entry reset it to 1. mHandler rolls back a later page that failed.
     */
    int page = 1;

    List<DropBean> drop_sportList = new ArrayList<>();
    List<DropBean> drop_costList = new ArrayList<>();
    List<DropBean> drop_levelList = new ArrayList<>();
    List<DropBean> drop_typeList = new ArrayList<>();


    /**
     * Backing list shared with the adapter. Only mHandler changes it: it clears the list on page-1
     * results and appends otherwise.
     */
    List<PKListBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Both stay null until onLocationChanged gets a successful fix. Only downloadValue() sends
     * them.
     */
    Double latitude;
    Double longitude;

    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;

    /**
     * Sport icons indexed by pk_sport minus 1, so sport codes 1 to 8 map to entries 0 to 7; for
     * example, pk_sport 3 shows pk_sports_heard03.
     */
    int[] resIds = {R.mipmap.pk_sports_heard01, R.mipmap.pk_sports_heard02, R.mipmap.pk_sports_heard03, R.mipmap
            .pk_sports_heard04, R.mipmap.pk_sports_heard05, R.mipmap.pk_sports_heard06, R.mipmap
            .pk_sports_heard07, R.mipmap.pk_sports_heard08,};

    /**
     * 运动
     */
    Integer int_sport;
    /**
     * 收费类型
     */
    Integer int_cost;
    /**
     * 水平
     */
    Integer int_level;
    /**
     * 类型
     */
    Integer int_type;
    /**
     * Empty-state view. It is shown when page 1 returns no rows and hidden when page 1 returns
     * some.
     */
    View no_data;

    @Override
    protected void initView() {
        titleBar.setTitle("约战");
    }

    @Override
    protected void innt() {


        Collections.addAll(sportList, BaseURL.pkSportTypes);
        Collections.addAll(costList, BaseURL.pkCostType);
        Collections.addAll(levelList, BaseURL.levels);
        Collections.addAll(typeList, BaseURL.pkTypets);

        // Position 0 of each spinner is treated as "no filter" by the selection listeners in
        // inntEvent, which map the other positions to request codes.
        sportSpinner.attachDataSource(Arrays.asList(BaseURL.pkSportTypes));
        costSpinner.attachDataSource(Arrays.asList(BaseURL.pkCostType));
        levelSpinner.attachDataSource(Arrays.asList(BaseURL.levels));
        typeSpinner.attachDataSource(Arrays.asList(BaseURL.pkTypets));


        // BOTH enables pull down, which reloads page 1, and pull up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // download() is called before isRefresh is set, so this call is not blocked by its
                // own flag. A call made while a request runs is kept in reloadPending and made by
                // the handler once that request's result is in.
                page = 1;
                reloadPending = isRefresh;
                download();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request runs, pull up only stops the animation. page is left unchanged,
                // so no page is skipped.
                if (isRefresh) {
                    listView.onRefreshComplete();
                    return;
                }
                page++;
                download();
                isRefresh = true;
            }
        });


        // convert fills one row from a ListBean. Row views are reused, so each visibility branch
        // sets both views of its pair.
        adapter = new CommonAdapter<PKListBean.DataBean.ListBean>(PKList_Activity.this, list, R
                .layout.item_pk) {
            @Override
            public void convert(ViewHolder holder, int position, PKListBean.DataBean.ListBean item) {
                holder.setText(R.id.pkName, item.getPk_name());
                // A pk_sport outside 1 to 8 throws ArrayIndexOutOfBoundsException here.
                holder.setImageResource(R.id.pkSportType, resIds[item.getPk_sport() - 1]);
                holder.setText(R.id.pkPeopleNum, "报名中  " + item.getNum_ed() + "/" + item
                        .getPk_people_num() + "人");


                // Level codes 1, 2 and 3 get the three labels; any other code sets no text on
                // pkSportsLevel.
                switch (item.getPk_sports_level()) {
                    case 1:
                        holder.setText(R.id.pkSportsLevel, "娱乐");
                        break;
                    case 2:
                        holder.setText(R.id.pkSportsLevel, "中级");
                        break;
                    case 3:
                        holder.setText(R.id.pkSportsLevel, "专业");
                        break;
                }

                TextView pkCostType_free = (TextView) holder.getConvertView().findViewById(R.id
                        .pkCostType_free);
                TextView pkCostType_notfree = (TextView) holder.getConvertView().findViewById(R
                        .id.pkCostType_notfree);
               // Cost type 0 shows pkCostType_free and 1 shows pkCostType_notfree; other values
               // change neither view.
               switch (item.getPk_cost_type()){
                   case 0:
                       pkCostType_free.setVisibility(View.VISIBLE);
                       pkCostType_notfree.setVisibility(View.GONE);
                       break;

                   case 1:
                       pkCostType_notfree.setVisibility(View.VISIBLE);
                       pkCostType_free.setVisibility(View.GONE);
                       break;

               }

                ImageView corner_per = (ImageView) holder.getConvertView().findViewById(R.id
                        .corner_per);
                ImageView corner_team = (ImageView) holder.getConvertView().findViewById(R.id
                        .corner_team);

                // Type 1 shows corner_per and type 3 shows corner_team; type 2 and other values
                // change neither corner.
                switch (item.getPk_type()){
                    case 1:
                        corner_per.setVisibility(View.VISIBLE);
                        corner_team.setVisibility(View.GONE);

                        break;
                    case 2:
                        break;
                    case 3:
                        corner_per.setVisibility(View.GONE);
                        corner_team.setVisibility(View.VISIBLE);
                        break;
                }

                holder.setText(R.id.pk_time, item.getPk_time()+"\t"+item.getWeek());
                holder.setText(R.id.pkAddr, item.getPk_addr());
                holder.setText(R.id.add_time, item.getAdd_time()+"发布");


        }

        };

        // The divider is removed on the inner ListView, since the pull-to-refresh wrapper holds
        // it.
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);


    }

    @Override
    protected void inntEvent() {

        sportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position equals the sport code, with 0 meaning no filter; for example,
                // position 2 sends sport=2.
                if (position == 0) {
                    int_sport = null;
                } else {
                    int_sport = position;

                }

                // Every filter listener restarts from page 1 with the same four steps as pull
                // down. Keep their order: reloadPending must read isRefresh before download(), and
                // isRefresh must be set after it.
                page = 1;
                reloadPending = isRefresh;
                download();
                isRefresh = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        costSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 1 sends cost 0 and position 2 sends cost 1, the codes convert shows as
                // free and not free. Position 0 clears the filter, and any higher position keeps
                // the previous value.
                switch (position) {
                    case 0:
                        int_cost = null;
                        break;
                    case 1:
                        int_cost = 0;
                        break;
                    case 2:
                        int_cost = 1;
                        break;
                }

                page = 1;
                reloadPending = isRefresh;
                download();
                isRefresh = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position 1 maps to level 1 and position 2 to level 3, so level code 2 isn't
                // offered by this spinner; position 0 clears the filter.
                switch (position) {
                    case 0:
                        int_level = null;
                        break;
                    case 1:
                        int_level = 1;
                        break;
                    case 2:
                        int_level = 3;
                        break;
                }

                page = 1;
                reloadPending = isRefresh;
                download();
                isRefresh = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position 1 maps to type 1 and position 2 to type 3, the two codes convert marks
                // with corner views; position 0 clears the filter.
                switch (position) {
                    case 0:
                        int_type = null;
                        break;
                    case 1:
                        int_type = 1;
                        break;
                    case 2:
                        int_type = 3;
                        break;
                }


                page = 1;
                reloadPending = isRefresh;
                download();
                isRefresh = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        titleBar.setTextViewOnclick("发起", new IonClick() {
            @Override
            public void click(String s) {
                // A user id of -1 leads to the login prompt. Any other id opens CreatePKActivity
                // with RequestCode, so onActivityResult can reload the list afterwards.
                if (-1 != MyUtil.getUserId(PKList_Activity.this)) {
                    startActivityForResult(new Intent(PKList_Activity.this, CreatePKActivity.class),
                            RequestCode);
                } else {
                    showAlertDialogBackLogin();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(PKList_Activity.this, PkInfo_Activity.class);
                // ListView positions count the header that the pull-to-refresh list adds at 0, so
                // row n of list is position n+1.
                intent.putExtra("id", list.get(position-1).getPk_id());
                startActivityForResult(intent, RequestCode);
            }
        });

    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Creates and starts the client only once; a later call does nothing, even after
        // onLocationChanged has stopped it.
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pklist;
    }

    @Override
    protected void innTtitleBar() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Loads one page without coordinates. If isRefresh is set it ends the pull animation and
     * returns; otherwise it shows a progress dialog and starts a worker thread. page is copied
     * into requestPage, so the result carries the page it was asked for even if page changes
     * meanwhile.
     */
    @Override
    protected void download() {
        LogUtil.showLogE("请求数据");
        if (isRefresh) {
            listView.onRefreshComplete();
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        // Touching outside closes only the dialog; the request goes on, and mHandler still passes
        // the dialog to DialogUtils.dismissDialog.
        progressDialog.setCanceledOnTouchOutside(true);
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only set filters are sent; a null field leaves that filter out of the request.
                Map map = new HashMap();
                if (null != int_sport) {
                    map.put("sport", int_sport);
                }
                if (null != int_cost) {
                    map.put("cost", int_cost);
                }
                if (null != int_level) {
                    map.put("level", int_level);
                }
                if (null != int_type) {
                    map.put("type", int_type);
                }

                map.put("page", requestPage);
                // Page size is fixed at 20 rows.
                map.put("rows", 20);

                Message message = new Message();

                try {
                    // The remote call blocks, hence the worker thread. Any exception becomes a
                    // what=0 message, so mHandler always gets exactly one message per request.
                    String result = RMIClient.invoke(new PublicParams("/o2oPk/findO2oPk"), map);
                    LogUtil.showLogE("约战列表:" + result);
                    isRefresh = false;
                    message.what = 1;
                    // arg1 tags the result with its page: mHandler clears list for page 1, appends
                    // for other pages, and uses it to decide a rollback on failure.
                    message.arg1 = requestPage;
                    message.obj = result;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    LogUtil.showLogE("约战列表请求失败");
                    isRefresh = false;
                    message.what = 0;
                    message.arg1 = requestPage;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }


    /**
     * Same request as download() with latitude and longitude added. Unlike download(), it does not
     * end the pull animation when it is busy.
     */
    protected void downloadValue() {
        LogUtil.showLogE("请求数据");
        if (isRefresh) {
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                if (null != int_sport) {
                    map.put("sport", int_sport);
                }
                if (null != int_cost) {
                    map.put("cost", int_cost);
                }
                if (null != int_level) {
                    map.put("level", int_level);
                }
                if (null != int_type) {
                    map.put("type", int_type);
                }

                // Both are set before onLocationChanged calls this method, but both can still be
                // null if it is called before any fix.
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("page", requestPage);
                map.put("rows", 20);

                Message message = new Message();

                try {
                    String result = RMIClient.invoke(new PublicParams("/o2oPk/findO2oPk"), map);
                    LogUtil.showLogE("约战列表:" + result);
                    isRefresh = false;
                    message.what = 1;
                    message.arg1 = requestPage;
                    message.obj = result;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    LogUtil.showLogE("约战列表请求失败");
                    isRefresh = false;
                    message.what = 0;
                    message.arg1 = requestPage;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {


        // Error code 0 marks a successful fix. The list then reloads with coordinates and location
        // updates stop, so one fix gives one request.
        if (null != aMapLocation) {

//解析定位结果
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {

                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                LogUtil.showLogE("经纬:" + latitude +"|"+longitude);
                LogUtil.showLogE("城市:" + aMapLocation.getCity());
                LogUtil.showLogE("区位" + aMapLocation.getDistrict());
                LogUtil.showLogE("城市id:" + aMapLocation.getCityCode());
                LogUtil.showLogE("info" + aMapLocation.toString());

                downloadValue();
                // Set after the call, as with download(), so downloadValue() isn't blocked by its
                // own flag.
                isRefresh = true;
                mLocationClient.stopLocation();
            } else {
                // The client is not stopped here, so a later successful fix can still trigger the
                // request.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.showLogE(errText);
            }
        }

    }

    /**
     * Request code used for both CreatePKActivity and PkInfo_Activity.
     */
    int RequestCode = 80;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 81 from either screen started with RequestCode reloads the list from page 1.
        if (RequestCode == requestCode && resultCode == 81) {
            LogUtil.showLogE("创建成功的回调");
            page = 1;
            download();
            isRefresh = true;
        }
        if (RequestCode == requestCode) {
            LogUtil.showLogE("回退当前页");
        }
    }

    /**
     * 提示先登录
     */
    public void showAlertDialogBackLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("创建约战时需先登录，是否登录？");
        // Confirm opens NewLoginActivity without a request code, so no reload follows login from
        // here; cancel only closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(PKList_Activity.this, NewLoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();

    }

    /**
     * Created in a field initializer with no Looper, so it binds to the thread that constructs the
     * activity, which is the main thread. Every change to list and the views happens in
     * handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears the busy flag before the replay below, so that replay's download() call isn't
            // blocked.
            isRefresh = false;
            switch (msg.what) {
                case 0:
                    ToastUtil.showText(PKList_Activity.this, "网络出错，请检查网络");
                    // Rolls back only a later page that is still current. For example, page 3
                    // failing while page is 3 sets page to 2, so the next pull up asks for 3
                    // again. A failed page 1, or a page superseded by a reset to 1, leaves page
                    // alone.
                    if (msg.arg1 > 1 && msg.arg1 == page) {
                        page--;
                    }
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    NetUtils.connetNet(PKList_Activity.this);
                    break;
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    listView.onRefreshComplete();
                    if (isFirst) {
                        isFirst = false;
                    }
                    try {

                        PKListBean pkListBean = new Gson().fromJson((String) msg.obj, PKListBean
                                .class);
                        // Return code 0 is success. Any other code shows the server message and
                        // keeps the list as it is; a parse failure also leaves it unchanged.
                        if (pkListBean.getReturnCode() == 0) {
                            // The clear comes before the size check, so an empty page 1 leaves an
                            // empty list and shows no_data.
                            if (msg.arg1 == 1) {
                                list.clear();
                            }

                            if (pkListBean.getData().getList().size() != 0) {
                                if (msg.arg1 == 1) {
                                    no_data.setVisibility(View.GONE);
                                }
                                list.addAll(pkListBean.getData().getList());

                            } else {
                                if (msg.arg1 == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showText(PKList_Activity.this, "无更多数据");
                                }

                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(PKList_Activity.this, pkListBean.getMessage());
                        }


                    } catch (Exception e) {

                    }
                    break;


            }
            // Replays one page-1 reload asked for during this request, after either success or
            // failure has been handled. isRefresh is set after download() so the call itself isn't
            // blocked.
            if (reloadPending) {
                reloadPending = false;
                page = 1;
                download();
                isRefresh = true;
            }
        }
    };
}
