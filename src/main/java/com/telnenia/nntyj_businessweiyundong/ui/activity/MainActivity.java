/*
 * Runs the app's main tabbed screen: a RadioGroup switches between four lazily created fragments,
 * and a step-counter service is started, bound and polled every 500 ms. Once the service connects,
 * yesterday's step list is read from it, handed to mHandler on the main thread, and its last entry
 * is uploaded to the server. Every onResume reloads today's sport records from the local database
 * and passes any unfinished record to the "me" tab. newVersionControllerBean, read from
 * SharedPreferences in innt, is shared state that later decides tab labels, the initial tab and
 * which fragment each tab shows, so inntEvent and setClick depend on innt having run first. The
 * screen also routes push data, exits on a double back press, and can download and install an
 * update package.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.bean.NewVersionControllerBean;
import com.telnenia.nntyj_businessweiyundong.db.DataManager;
import com.telnenia.nntyj_businessweiyundong.db.RealmHelper;
import com.telnenia.nntyj_businessweiyundong.dialog.CustomDialog;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.H5OpenEvent;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.ApplyUserInTeamActivity;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FriendMessage_Activity;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.FriendCircleFragment;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.VersionBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.NewIndexFragment;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.WebViewFragment;
import com.telnenia.nntyj_businessweiyundong.module.map.ui.fragment.MapFragment;
import com.telnenia.nntyj_businessweiyundong.module.map.util.Constants;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.PathRecord;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportMotionRecord;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.StepBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyPkActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.NewMessageActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.NewMeFragement;
import com.telnenia.nntyj_businessweiyundong.sport_motion.MotionUtils;
import com.telnenia.nntyj_businessweiyundong.util.DateUtils;
import com.telnenia.nntyj_businessweiyundong.util.DownloadUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NotificationsUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.tencent.bugly.Bugly;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;
import com.umeng.analytics.MobclickAgent;
import com.yiw.circledemo.utils.CommonUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Implements the hook methods of BaseActivity_bate. getLayoutId also stores this activity in
 * context, which innt and isToJPush use to open SharedPreferences, so it has to run before either
 * of them.
 */
public class MainActivity extends BaseActivity_bate {

    /**
     * Message code for the step-polling loop handled by TodayStepCounterCall. It shares one
     * what-space with codes 1 and 2 in that same callback, so a new code must not reuse 0, 1 or 2
     * there.
     */
    private static final int REFRESH_STEP_WHAT = 0;

    Context context;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    List<Fragment> list = new ArrayList<Fragment>();

    LinearLayout activity_main;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.index)
    RadioButton index_rb;
    @BindView(R.id.friendCircle)
    RadioButton friendCircle_rb;
    @BindView(R.id.index_tv)
    TextView index_tv;
    @BindView(R.id.friendCircle_tv)
    TextView friendCircle_tv;

    @BindView(R.id.me)
    RadioButton me_rb;
    /**
     * Tab fragments created on first selection in setClick. A null field means that tab's fragment
     * has not yet been added to the container.
     */
    Fragment indexFragment, secondFragment, thirdFragment, meFragment;

    /**
     * Fragment of the tab most recently selected through the radio listener or the login result.
     * onKeyDown compares it with friendCircleFragment.
     */
    private Fragment fg;

    @BindView(R.id.find)
    RadioButton find_rb;

    ListView listView;

    public double loc_Latitude;
    public double loc_Longitude;

    /**
     * Set only when the third tab is built in the old layout (isNewVersion not 1). The back key
     * handling and the login result depend on it and check it for null.
     */
    FriendCircleFragment friendCircleFragment;

    /**
     * Becomes the second tab's fragment when isNewVersion is not 1. Clicking index_tv restarts its
     * location lookup once location permission is granted.
     */
    MapFragment mapFragment;


    Boolean isFirst;
    private static final String TAG = "xiaoqiang";
    /**
     * Set by a sticky H5OpenEvent of type 1. The next onResume consumes it by clicking the friend
     * circle tab, then clears it.
     */
    private boolean jump3;
    private NewVersionControllerBean newVersionControllerBean;
    /**
     * Index of the radio child checked at startup. It stays 0 when no controller bean was read.
     */
    private int type;
    private Boolean isNotch = false;

    @Override
    protected void initView() {

        // The Realm-backed DataManager is created here, queried by getSports and closed in
        // onDestroy.
        dataManager = new DataManager(new RealmHelper());

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // The step library is initialised before its service is started. The service is started
        // independently of the binding made later in innt, so unbinding alone does not stop it.
        TodayStepManager.init(getApplication());

        //启动计步服务
        startService(new Intent(this, TodayStepService.class));


    }

    @Override
    protected void innt() {



        // Reads the controller JSON saved under "controller". The default "{}" makes Gson build an
        // object with default field values instead of failing on a missing key.
        SharedPreferences versionController = getSharedPreferences("versionController", MODE_PRIVATE);
        newVersionControllerBean = new Gson().fromJson(versionController.getString("controller", "{}"), NewVersionControllerBean.class);
        if (newVersionControllerBean != null) {
            // With isNewVersion equal to 1, the friendCircle and index buttons take the
            // server-configured names and swap to new top icons. Otherwise the layout's labels
            // stay.
            if (newVersionControllerBean.getIsNewVersion() == 1) {

                RadioButton viewById = findViewById(R.id.friendCircle);
                viewById.setText(newVersionControllerBean.getBottomTable2Name());
                Drawable drawable = getResources().getDrawable(R.drawable.sele_foot_saishi);
                viewById.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);

                RadioButton viewById1 = findViewById(R.id.index);
                viewById1.setText(newVersionControllerBean.getBottomTable1Name());
                Drawable drawable1 = getResources().getDrawable(R.drawable.sele_foot_friendcircle);
                viewById1.setCompoundDrawablesWithIntrinsicBounds(null,drawable1,null,null);
            }
        }


        //请求下载文件权限
        new Handler().postDelayed(() -> requestPermission(), 1000);


        LogUtil.showLogE("通知权限是否开启：" + NotificationsUtils.isNotificationEnabled(this));
        // The notification prompt appears at most once, on the first launch. The flag is written
        // false whether or not the prompt was shown, and commit writes it synchronously.
        SharedPreferences sp = context.getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        isFirst = sp.getBoolean("FIRSTStart", true);
        if (isFirst) {
            //是否开启通知权限
            if (!NotificationsUtils.isNotificationEnabled(this))
                showAlertDialogSetPush();
            sp.edit().putBoolean("FIRSTStart", false).commit();
        }


        try {

            // 绑定服务
            Intent intent = new Intent(this, TodayStepService.class);
            // When the service connects, the current step count is read, yesterday's data is
            // fetched and uploaded, and then the 500 ms polling loop starts. The loop therefore
            // never runs before iSportStepInterface is set.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                    try {
                        mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                        getYesterDayData();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // BIND_AUTO_CREATE creates the service if it is not already running. The same
            // serviceConnection is passed to unbindService in onDestroy.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
    }

    /**
     * Remote step interface. It stays null until onServiceConnected, and the polling loop checks
     * it for null on every tick.
     */
    private ISportStepInterface iSportStepInterface;
    private int mStepSum;
    /**
     * Polling period in milliseconds for both the first and every later REFRESH_STEP_WHAT message.
     */
    private long TIME_INTERVAL_REFRESH = 500;
    /**
     * Field-initialised on the main thread, so TodayStepCounterCall always runs on the UI thread.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    ServiceConnection serviceConnection;

    /**
     * Does nothing when MyUtil.getUserId returns -1, the logged-out marker. Subtracting one day
     * with Calendar rolls over month and year boundaries, so on the first of a month the key is
     * the last day of the previous month.
     */
    private void getYesterDayData() {
        if (-1 == MyUtil.getUserId(this)) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar mCalendar = Calendar.getInstance();
        LogUtil.showLogE("yesterday:" + sdf.format(date));

        mCalendar.add(Calendar.DATE, -1);
        String yesterdayDate = sdf.format(mCalendar.getTime());
        LogUtil.showLogE("yesterday:" + yesterdayDate);

        try {
            // The service returns the day's step entries as a JSON array string. It is posted to
            // mHandler with what 1, so parsing and the upload call are started from the main
            // thread.
            String arraydata = iSportStepInterface.getTodaySportStepArrayByDate(yesterdayDate);
            LogUtil.showLogE("昨日步数:" + arraydata);

            Message message = new Message();
            message.what = 1;
            message.obj = arraydata;
            mHandler.sendMessage(message);


        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.showLogE("获取7天步数异常");
        }
    }

    /**
     * Uploads one step count for the current user to /appUser/uploadStepNumber on the ThreadTask
     * network executor, keeping the blocking RMI call off the UI thread. The body map has keys
     * userId and stepNum. A RemoteInvokeException is only logged, with no retry.
     */
    private void upStepSum(final int stepNum){
        LogUtil.showLogE("updateStepCount : " + mStepSum);
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, Object> bodymap = new HashMap<>();
                    bodymap.put("userId", MyUtil.getUserId(MainActivity.this));
                    bodymap.put("stepNum", stepNum);

                    LogUtil.showLogE("userId:"+ MyUtil.getUserId(MainActivity.this));

                    String s = RMIClient.invoke(new PublicParams("/appUser/uploadStepNumber"), bodymap);
                    LogUtil.showLogE("上传用户步数成功："+s);
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("上传用户步数失败");
                    e.printStackTrace();
                }
            }
        },1000);
    }


    /**
     * Handles what 1, carrying yesterday's step array, and what 6, carrying the version-check
     * result. Any other code, such as the 2 sent by getVersion on failure, matches neither case
     * and is dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        JSONArray arraydata = new JSONArray((String) msg.obj);
                        // Only the last array element is uploaded. For three entries, index 2 is
                        // read and its stepNum is sent. An empty array makes getJSONObject(-1)
                        // throw, and that exception, like any other parse failure, is swallowed,
                        // so nothing is uploaded.
                        JSONObject o = arraydata.getJSONObject(arraydata.length() - 1);
                        int stepNum = o.getInt("stepNum");
                        upStepSum(stepNum);
                    } catch (Exception e) {
                    }
                    break;
                case 6:
                    try {
                        VersionBean model = new Gson().fromJson((String) msg.obj, VersionBean.class);
                        // A returnCode of 0 means success. Only isUpdate "1" shows the dialog, and
                        // setCancelable(false) means the user must pick "later" (just dismiss) or
                        // "update now" (dismiss and call downFile). A non-zero code toasts the
                        // server message.
                        if (model.getReturnCode() == 0) {
                            LogUtil.showLogE("====" + model.getData().getUrl());
                            if ("1".equals(model.getData().getIsUpdate())) {
                                CustomDialog customDialog = new CustomDialog(mContext);
                                customDialog.setTitle(model.getData().getAlertMessage());
                                customDialog.setMessage(model.getData().getDetail());
                                customDialog.setCancelable(false);
                                customDialog.setNoOnclickListener("稍后更新", () -> customDialog.dismiss());
                                customDialog.setYesOnclickListener("马上更新", () -> {
                                    customDialog.dismiss();
                                    downFile(model.getData().getUrl(), mContext);

                                });
                                customDialog.show();
                            }
                        } else {
                            ToastUtil.show(model.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void inntEvent() {



        // Must be set before any radio button is checked. Checking a button below fires the
        // listener synchronously, which calls setClick and uses mFragmentManager.
        mFragmentManager = getSupportFragmentManager();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // The ids do not match the fragment names: the index button shows secondFragment
                // (setClick 1), find shows indexFragment (0), friendCircle shows thirdFragment
                // (2), and me shows meFragment (3).
                switch (checkedId) {
                    case R.id.index:
                        setClick(1);
                        fg = secondFragment;

                        break;
                    case R.id.find:
                        setClick(0);
                        fg = indexFragment;

                        break;
                    case R.id.me:
                        setClick(3);
                        fg = meFragment;
                        break;
                    case R.id.friendCircle:
                        setClick(2);
                        fg = thirdFragment;
                        // The activity is handed to the friend circle fragment each time its tab
                        // is selected, while that fragment exists.
                        if (friendCircleFragment!=null){
                            friendCircleFragment.mContext = MainActivity.this;
                        }
                        break;

                }
            }
        });
        // Selects the map tab only after location permission is held. If it is missing, it is
        // requested first. A permanent denial offers to open the app's permission settings, and a
        // plain denial is only logged.
        index_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!XXPermissions.isHasPermission(MainActivity.this,Permission.Group.LOCATION)) {
                    LogUtil.showLogE("没有设置定位权限");
                    XXPermissions.with(MainActivity.this)
                            .permission(Permission.Group.LOCATION)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    LogUtil.showLogE("请求权限成功");

                                    // setChecked fires the radio listener, which runs setClick(1)
                                    // before the map location is restarted.
                                    index_rb.setChecked(true);
                                    if (mapFragment!=null) mapFragment.restInntMapLocation();


                                }

                                @Override
                                public void noPermission(List<String> denied, boolean never) {
                                    if (never) {
                                        DialogUIUtils.showMdAlert(MainActivity.this,"标题","定位权限被永久拒绝授权，请手动授予权限", new DialogUIListener() {
                                            @Override
                                            public void onPositive() {
                                                XXPermissions.gotoPermissionSettings(MainActivity.this);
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
                }else {

                    index_rb.setChecked(true);
                    if (mapFragment!=null) mapFragment.restInntMapLocation();

                }
            }
        });




        if (newVersionControllerBean != null){
            type = newVersionControllerBean.getTabBarIndex();
        }


        // Checking a child fires the listener, and that is what builds and shows the first tab.
        // For example, a type of 2 selects the third child of the group. An index at or past the
        // child count leaves every tab unselected, with no fragment added.
        if (type < radioGroup.getChildCount()) { // 下标在子控件数量范围内时选中对应的RadioButton
            RadioButton radioButton = (RadioButton) radioGroup
                    .getChildAt(type);
            radioButton.setChecked(true);
        }



        // Because H5OpenEvent is sticky, an event posted before registration is delivered right
        // away and sets jump3. The registration is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);

    }



    /**
     * Begins a transaction, hides every existing tab fragment, then adds the requested one on
     * first use or shows it again, and commits. Fragments are never replaced, so each keeps its
     * state across switches. An index outside 0 to 3 commits with all tabs hidden.
     */
    public void setClick(int index) {


        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);

        // 开启事务
        switch (index) {
            case 0:
                if (indexFragment == null) {
                    indexFragment = new NewIndexFragment();
                    mFragmentTransaction.add(R.id.fragment, indexFragment);
                } else {
                    mFragmentTransaction.show(indexFragment);
                }

                break;
            case 1:
                if (secondFragment == null) {
                    // Reads newVersionControllerBean directly. The new layout loads the configured
                    // sports-circle URL in a WebViewFragment, and the old layout uses the map
                    // fragment.
                    if (newVersionControllerBean.getIsNewVersion()==1){
                        secondFragment = WebViewFragment.newInstance(newVersionControllerBean.getNewSportsCircle(),"运动圈");
                        ((WebViewFragment)secondFragment).setBackAlwaysVisible(false);
                        ((WebViewFragment)secondFragment).setShareBtnVisible(false);
                        ((WebViewFragment)secondFragment).setBackVisibleByWebView(true);
                    }else {
                        if (mapFragment == null) {
                            mapFragment = MapFragment.newInstance();
                            secondFragment = mapFragment;
                        }

                    }
                    mFragmentTransaction.add(R.id.fragment, secondFragment);
                } else {
                    mFragmentTransaction.show(secondFragment);
                }


                break;
            case 2:
                // The third tab mirrors the second: the old layout uses the native
                // FriendCircleFragment, and the new layout uses a WebViewFragment on
                // getTopSportsCircle.
                if (thirdFragment == null) {
                    if (newVersionControllerBean.getIsNewVersion()!=1){
                        if (friendCircleFragment == null) {
                            friendCircleFragment = new FriendCircleFragment();
                            thirdFragment = friendCircleFragment;
                        }
                    }else {
                        WebViewFragment webViewFragment1 = WebViewFragment.newInstance(newVersionControllerBean.getTopSportsCircle(), "");
                        webViewFragment1.setBackAlwaysVisible(false);
                        webViewFragment1.setShareBtnVisible(false);
                        webViewFragment1.setBackVisibleByWebView(true);
                        thirdFragment = webViewFragment1;
                    }

                    mFragmentTransaction.add(R.id.fragment, thirdFragment);
                } else {
                    mFragmentTransaction.show(thirdFragment);
                }
                break;
            // The bundle carries the current unfinished record and isStop. It is applied here only
            // when the fragment is first created, and later values reach the existing fragment
            // through hideFragment and onResume.
            case 3:
                Bundle sportBundle = new Bundle();
                sportBundle.putParcelable(Constants.SPORT_DATA,mIncompleteRecord);
                sportBundle.putBoolean("isStop",isStop);
                if (meFragment == null) {
                    meFragment = new NewMeFragement();
                    meFragment.setArguments(sportBundle);
                    mFragmentTransaction.add(R.id.fragment, meFragment);
                } else {
                    mFragmentTransaction.show(meFragment);

                }
                break;
            default:
                break;
        }
        // commit is asynchronous, so the fragment change takes effect on a later main-loop pass,
        // not by the time this method returns.
        mFragmentTransaction.commit();
    }

    /**
     * Besides hiding every non-null tab, it refreshes meFragment's arguments with the latest
     * record on every tab switch, so the "me" tab reads current data when shown again.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        Bundle sportBundle = new Bundle();
        sportBundle.putParcelable(Constants.SPORT_DATA,mIncompleteRecord);
        sportBundle.putBoolean("isStop",isStop);
        if (meFragment != null) {
            transaction.hide(meFragment);
            meFragment.setArguments(sportBundle);
        }

        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. 0 means none yet, so the first press
     * always shows it.
     */
    private long exitTime = 0;


    /**
     * On the friend circle tab, a back press first closes a visible comment box and the soft
     * keyboard and is consumed. Otherwise two presses within 2000 ms end the process: presses at 0
     * and 1500 ms exit, while presses at 0 and 2500 ms show the toast again and reset the timer.
     * Every back key-down is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fg == friendCircleFragment) {
                LogUtil.showLogE("friendCircleFragment监听回退键");
                if (friendCircleFragment.mEditTextBody != null && friendCircleFragment.mEditTextBody.getVisibility() == View.VISIBLE) {
                    LogUtil.showLogE("收起键盘");
                    friendCircleFragment.mEditTextBody.setVisibility(View.GONE);
                    CommonUtils.hideSoftInput(MainActivity.this, friendCircleFragment.mEditText);
                    return true;
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //引导用户到设置中去进行设置(推送弹窗提示)
    public void showAlertDialogSetPush() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否前往开启接收通知功能！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MyUtil.getAppNotificationIntent(MainActivity.this, 8080);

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
     * Starts the login screen with request code 8000. onActivityResult treats result 8090 for that
     * code as a successful login.
     */
    public void showAlertDialogLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("使用朋友圈功能需先进行登录操作，是否登录？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);

                MainActivity.this.startActivityForResult(intent, 8000);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 86 are handed on to the third tab's fragment, but only once it
        // exists.
        if (thirdFragment != null && requestCode == 86){
            thirdFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (8000 == requestCode) {
            if (resultCode == 8090) {
                //登录成功后切换到朋友圈
                setClick(2);
                if (friendCircleFragment != null) {
                    fg = friendCircleFragment;
                    friendCircleFragment.mContext = MainActivity.this;
                    friendCircleFragment.isShowViewAgaintDownload();
                }
            }
        }
    }

    /**
     * Today's unfinished sport record. It stays null unless getSports finds a record whose isStop
     * is "0".
     */
    private PathRecord mIncompleteRecord = null;

    /**
     * Queries today's records for the current user, converts each into a PathRecord, and keeps
     * only an unfinished one. Any exception is logged, so the fields keep whatever values they had
     * reached when it was thrown.
     */
    private void getSports(String dateTag) {
        mIncompleteRecord = null;
        isStop = false;
        try {
            // The records are kept under the logged-in user's id (userInfo "id", -1 when logged out).
            int userid = (int) MyUtil.getUserId(this);
            List<SportMotionRecord> moditify = dataManager.queryRecordList(userid, dateTag);

            if (moditify != null) {//判断为满足条件的记录
                for (SportMotionRecord mdf : moditify) {
                    //将查询后的信息存放至分段记录数据类中
                    PathRecord record = new PathRecord();
                    record.setId(mdf.getId());
                    record.setDistance(mdf.getDistance());
                    record.setDuration(mdf.getDuration());
                    record.setPathline(MotionUtils.parseLatLngLocations(mdf.getPathLine()));
                    record.setStartpoint(MotionUtils.parseLatLngLocation(mdf.getStratPoint()));
                    record.setEndpoint(MotionUtils.parseLatLngLocation(mdf.getEndPoint()));
                    record.setStartTime(mdf.getmStartTime());
                    record.setEndTime(mdf.getmEndTime());
                    record.setCalorie(mdf.getCalorie());
                    record.setSpeed(mdf.getSpeed());
                    record.setDistribution(mdf.getDistribution());
                    record.setDateTag(mdf.getDateTag());
                    record.setIsStop(mdf.getIsStop());
                    // An isStop value of "0" marks an unfinished record; if several match, the
                    // last one in the list wins. Both are cleared above, so a finished record is
                    // not offered again.
                    if ("0".equals(mdf.getIsStop())) {
                        mIncompleteRecord = record;
                        isStop = true;
                    }
                    LogUtil.showLogE("比赛记录" + mdf.getDateTag() + "isstop=" + mdf.getIsStop() + "==Duration=" + mdf.getDuration());
                }

            }

        } catch (Exception e) {
            LogUtil.showLogE("获取运动数据失败");
        }
    }

    /**
     * True only when getSports found an unfinished record. It is passed to the "me" fragment under
     * the key "isStop".
     */
    public boolean isStop = false;

    /**
     * Runs on the main thread through mDelayHandler. Only REFRESH_STEP_WHAT is sent to
     * mDelayHandler in this class. The other cases parse step JSON in the same way as mHandler.
     */
    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case REFRESH_STEP_WHAT: {
                    //每隔500毫秒获取一次计步数据
                    if (null != iSportStepInterface) {
                        int step = 0;
                        try {
                            // If the remote call throws, step stays 0 and mStepSum becomes 0 on
                            // this tick.
                            step = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        if (mStepSum != step) {
                            mStepSum = step;
                        }
                    }
                    // Rescheduled outside the null check, so the loop keeps running even before
                    // the service connects or after a disconnect, until onDestroy removes the
                    // pending messages.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }
                break;
                case 1: {

                    try {


                        // Each element is mapped to a StepBean, and its kaluli and km strings are
                        // converted with Double.valueOf. A non-numeric value raises
                        // NumberFormatException, which the inner catch logs.
                        JSONArray arraydata = new JSONArray((String) message.obj);
                        try {
                            LogUtil.showLogE(arraydata.get(0).toString());
                            for (int i = 0; i < arraydata.length(); i++) {
                                Gson gson = new Gson();
                                StepBean stepBean = gson.fromJson(arraydata.get(i).toString(), StepBean.class);
                                double cals = Double.valueOf(stepBean.getKaluli());
                                double dis = Double.valueOf(stepBean.getKm());

                            }
                        } catch (Exception e) {
                            LogUtil.showLogE("解析异常");
                        }


                        DecimalFormat df = new DecimalFormat("######0.00");

                    } catch (Exception e) {

                    }
                }
                break;
                case 2: {
                    try {
                        JSONArray arraydata = new JSONArray((String) message.obj);
                        try {
                            LogUtil.showLogE(arraydata.get(0).toString());
                            if (arraydata.length() == 0) return false;
                        } catch (Exception e) {
                            LogUtil.showLogE("解析异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    }

    private DataManager dataManager = null;

    @Override
    protected int getLayoutId() {
        // Stores this activity for later SharedPreferences access.
        context = this;

        return R.layout.activity_main;
    }



    long additional;
    /**
     * Clears Utils.isPush at once, so onResume does not route the same push twice. The pushData
     * preferences hold the stored push extra and the isJpush flag, which defaults to false when
     * absent.
     */
    public void isToJPush() {
        LogUtil.showLogE("isToJPush()"+"Utils.isPush:"+Utils.isPush);
        Utils.isPush = false;
        Intent intent = getIntent();
        SharedPreferences pushData = context.getSharedPreferences("pushData", MODE_PRIVATE);
        String data = pushData.getString("cn.jpush.android.EXTRA","");
        LogUtil.showLogE("MainActivity:data:"+data);
        boolean isJpush = pushData.getBoolean("isJpush", false);

        // When the flag is set, the message list screen opens.
        if (isJpush) {
            Intent myMsgIntent = new Intent(this, NewMessageActivity.class);
            startActivity(myMsgIntent);
        }else if (isJpush){

                String cn_jpush_android_extra = data;
                try {
                    JSONObject jsonObject = new JSONObject(cn_jpush_android_extra);

                    msgType = jsonObject.getInt("msgType");
                    if (2 == msgType) {
                        additional = jsonObject.getLong("additional");
                    }
                } catch (Exception e) {

                }


                //2 不跳转页面 1 跳转好友消息 3 跳转申请加入团队页面 4 普通通知页面 5 跳转至pk页面
                if (msgType == 0) {
                    return;
                }
                LogUtil.showLogE("MainActivity:msgType:"+msgType);
                Intent intentMsg = new Intent();
                intentMsg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switch (msgType) {
                    case 0:
                        break;
                    case 1:
                        intentMsg.setClass(this, FriendMessage_Activity.class);
                        break;
                    case 2:
                        break;
                    case 3:
                        intentMsg.setClass(this, ApplyUserInTeamActivity.class);
                        intentMsg.putExtra("teamId", additional);
                        break;
                    case 4:
                        break;
                    case 5:
                        intentMsg.setClass(this, MyPkActivity.class);
                        break;
                }

                LogUtil.showLogE("MainActivity:msgType:"+msgType);
                SharedPreferences.Editor edit = pushData.edit();
                edit.clear();

                startActivity(intentMsg);


        }
    }




    int msgType;

    @Override
    protected void download() {
    }

    @Override
    protected void innTtitleBar() {
    }

    //下载最新的应用
    public static void downFile(String url, Context context) {
        LogUtil.showLogE("downurl=" + url);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的样式，此处为长条样式
        dialog.setTitle("正在下载");// 大标题
        dialog.setMessage("请稍后...");// 小文字描述
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        dialog.setCancelable(false);


        DownloadUtil.get().download(context, url, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                installApk(file, context);
            }

            @Override
            public void onDownloading(int progress) {
                dialog.setProgress(progress);

            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void installApk(File apkFile, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT > 23) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.telnenia.nntyj_businessweiyundong.provider", apkFile);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Delivered on the main thread, including a sticky event posted before registration. Only type
     * 1 has an effect.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(H5OpenEvent h5OpenEvent) {
        if (h5OpenEvent.getType() == 1) {
            jump3 = true;
        }
    }


    /**
     * Routes pending push data, then builds today's date tag by splitting the short date on "-"
     * into three integers. That requires a three-part numeric string, or parseInt or the index
     * throws. The unfinished record is reloaded and pushed into the existing "me" fragment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.showLogE("onResume");
        if (Utils.isPush) {
            isToJPush();
            LogUtil.showLogE("onResume");
        }
        String s = DateUtils.getStringDateShort(System.currentTimeMillis());
        String[] arg = s.split("-");
        String date1 = DateUtils.formatStringDateShort(Integer.parseInt(arg[0]), Integer.parseInt(arg[1]), Integer.parseInt(arg[2]));
        getSports(date1);
        Bundle sportBundle = new Bundle();
        sportBundle.putParcelable(Constants.SPORT_DATA,mIncompleteRecord);
        sportBundle.putBoolean("isStop",isStop);
        if (meFragment!=null)
            meFragment.setArguments(sportBundle);

        MobclickAgent.onResume(this);
        if (jump3) {
            // performClick checks the friend circle button, which fires the radio listener and
            // runs setClick(2).
            friendCircle_rb.performClick();
            jump3 = false;
        }
    }

    /**
     * Closes Realm, stops the polling loop by removing every pending mDelayHandler message,
     * unbinds the step service, and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.closeRealm();
        }
        mDelayHandler.removeCallbacksAndMessages(null);
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }



    /**
     * Sends three separate permission requests: storage with location, camera with external read,
     * and WRITE_SETTINGS. A non-permanent denial in any of them shows a failure toast, and a
     * permanent denial is silent.
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE, Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (!never) {
                            ToastUtil.show("获取权限失败");
                        }
                    }
                });
        XXPermissions.with(this)
                .permission(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (!never) {
                            ToastUtil.show("获取权限失败");
                        }
                    }
                });

        XXPermissions.with(this)
                .permission("android.permission.WRITE_SETTINGS")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (!all) {
                            ToastUtil.show("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (!never) {
                            ToastUtil.show("获取权限失败");
                        }
                    }
                });
    }
    /**
     * Sends the installed version to /appVersion/version on the network executor. A reply goes to
     * mHandler as what 6, which can show the update dialog, and an exception is sent as what 2.
     */
    private void getVersion() {
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> bodymap = new HashMap<>();
                bodymap.put("version", MyUtil.getVersion(mContext));

                Message message = new Message();
                try {
                    String s = RMIClient.invoke(new PublicParams("/appVersion/version"), bodymap);
                    LogUtil.showLogE("版本查询结果:" + s);
                    message.what = 6;
                    message.obj = s;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("请求版本失败:");
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so the analytics session is closed on
        // every pause.
        MobclickAgent.onPause(this);
    }


}
