/*
 * Drives the personal-center screen: it shows the signed-in user's avatar and nickname, or a "tap
 * to log in" placeholder when the stored user id is -1, and routes taps to feature screens. Most
 * entries are gated behind a login check, either through isLogin or through a MyUtil.isDoLogin
 * callback. When the login screen returns result 8090 for request 8080, isPerfect asks the server
 * whether the profile is complete and may offer to open UserInfoActivity. The fragment registers
 * with EventBus in innt and unregisters in onDestroy, so it can refresh the user display or show
 * the message badge while it is alive.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.bean.NewVersionControllerBean;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.module.map.util.Constants;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.PathRecord;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.CompetitioncPerformanceActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyCollectionActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyCompetitionActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyCouponActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyIntegralActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyPkActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyTeamListActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.NewMessageActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.RunStepActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.SettingActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.SportAnalysisActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.SportMapActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.SportSecretaryActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.UserInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WeatherActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebView_Activity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NewMeFragement extends BaseFragment {


    /**
     * These view fields are dereferenced without null checks in innt, inntEvent and setUser_info,
     * so they must be bound before innt runs.
     */
    TitleBarBate titleBar;
    TextView nickName;
    ImageView upUserInfo;
    ImageView userImage;
    /**
     * Badge on the message entry; an EventBus event of type 2 shows it and opening the message
     * entry hides it.
     */
    TextView mesg_pic;
    View my_coupon;
    /**
     * Parsed in innt from the "versionController" preferences; it decides whether the coupon entry
     * is shown and what extras the coupon screen gets.
     */
    private NewVersionControllerBean newVersionControllerBean;
    /**
     * Holds the last sport record read from the fragment arguments by the path entry.
     */
    private PathRecord pathRecord = null;
    /**
     * Kept across clicks rather than rebuilt, so a SPORT_DATA record stored by an earlier tap
     * stays in it even when later arguments carry none.
     */
    private Bundle bundle1 = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_me;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void innt() {
        EventBus.getDefault().register(this);
        //隐藏标题栏返回键
        titleBar.setBackGone();
        titleBar.setTitle("个人中心");
        setUser_info();
        // With nothing saved under "controller", Gson parses "{}" into a bean whose fields keep
        // their default values.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("versionController", getActivity().MODE_PRIVATE);
        Gson gson = new Gson();
        newVersionControllerBean = gson.fromJson(sharedPreferences.getString("controller", "{}"), NewVersionControllerBean.class);
        // The coupon entry appears only when the version flag equals 1; any other value hides it
        // and takes it out of layout.
        my_coupon.setVisibility(newVersionControllerBean.getIsNewVersion() == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void inntEvent() {
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of -1 means nobody is signed in; the avatar only opens login in that
                // case, and taps are ignored once signed in.
                if (-1L == MyUtil.getUserId(mContext)) {
                    // Request code 8080 is the one onActivityResult checks, so a login started
                    // here can trigger the profile-completeness check.
                    startActivityForResult(new Intent(getContext(), NewLoginActivity.class), 8080);
                }
            }
        });
        nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (-1L == MyUtil.getUserId(mContext)) {
                    startActivityForResult(new Intent(getContext(), NewLoginActivity.class), 8080);
                }
            }
        });

        upUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserInfoActivity.class));
            }
        });

        //个人中心设置事件
        titleBar.setButtonOnclick(R.mipmap.myicon_setup, new IonClick() {
            @Override
            public void click(String id) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });

    }

    @Override
    protected void download() {

    }

    /**
     * Dispatches taps by view id; entries differ in gating: some use isLogin, some use the
     * MyUtil.isDoLogin callback, and some open with no login check.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_ord:
                if (isLogin()) {
                    startActivity(new Intent(getContext(), MyOrdActivity.class));
                }
                break;
            case R.id.mesg:
                if (isLogin()) {
                    startActivity(new Intent(getContext(), NewMessageActivity.class));
                }
                // Runs whether or not the login check passed, so the badge clears even when the
                // login screen is shown instead.
                mesg_pic.setVisibility(View.GONE);
                break;
            case R.id.competitioncPerformance:

                MyUtil.isDoLogin(getActivity(),new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), CompetitioncPerformanceActivity.class));
                    }
                });


                break;
            case R.id.event_reminding:
                if (isLogin()) {
                    startActivity(new Intent(getContext(), MyCompetitionActivity.class));
                }
                break;
            case R.id.my_collection:

                MyUtil.isDoLogin(getActivity(),new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), MyCollectionActivity.class));
                    }
                });

                break;
            case R.id.myPk:

                MyUtil.isDoLogin(getActivity(),new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), MyPkActivity.class));
                    }
                });

                break;
            case R.id.my_integral:

                MyUtil.isDoLogin(getActivity(),new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), MyIntegralActivity.class));
                    }
                });
                break;
            case R.id.constitution_data:
                // Logs the visit on a background thread before the report page opens; the page
                // does not wait for that call.
                insertLog();
                Intent intent = new Intent(getContext(), WebView_Activity.class);
                intent.putExtra("title", "个人体质报告");
                intent.putExtra("url", "http://wx.acmeway.com/healthWeb/service/interfaces/index?secret=YOUR_SECRET");
                startActivity(intent);

                break;
            case R.id.sport_secretary:
                // Opens with no login check.
                startActivity(new Intent(getContext(), SportSecretaryActivity.class));
                break;
            case R.id.my_coupon:

                MyUtil.isDoLogin(getActivity(), new IonClick() {
                    @Override
                    public void click(String id) {
                        Intent intent = new Intent(getContext(), MyCouponActivity.class);
                        // With the flag not 1, MyCouponActivity starts with no url or title
                        // extras.
                        if (newVersionControllerBean.getIsNewVersion() == 1) {
                            intent.putExtra("url", newVersionControllerBean.getMyCoupon());
                            intent.putExtra("title", "我的优惠券");
                        }
                        startActivity(intent);
                    }
                });
                break;
            case R.id.my_team:
                MyUtil.isDoLogin(getActivity(), new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), MyTeamListActivity.class));
                    }
                });

                break;
            case R.id.weather_query:
                Intent intent1 = new Intent(getContext(), WeatherActivity.class);
                // Casts the host to MainActivity to read its last known location, so the fragment
                // must be hosted by MainActivity or this tap throws ClassCastException.
                intent1.putExtra("latitude", ((MainActivity) getActivity()).loc_Latitude);
                intent1.putExtra("longitude", ((MainActivity) getActivity()).loc_Longitude);
                startActivity(intent1);
                break;

            case R.id.runStep:
                MyUtil.isDoLogin(getActivity(),new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), RunStepActivity.class));
                    }
                });

                break;
            case R.id.pathofparticle:
                MyUtil.isDoLogin(getActivity(), new IonClick() {
                    @Override
                    public void click(String id) {
                        Intent intent = new Intent();
                        // Arguments come from whoever created the fragment; with none, the
                        // previously filled bundle1 is sent unchanged.
                        Bundle bundle2 = getArguments();
                        if (bundle2 != null) {
                            pathRecord = bundle2.getParcelable(Constants.SPORT_DATA);

                            boolean isStop = bundle2.getBoolean("isStop");
                            LogUtil.showLogE("=isStop=" + isStop);
                            // The record is passed on only for a finished run: both a non-null
                            // record and isStop true are required.
                            if (pathRecord != null && (isStop ==true) ) {
                                bundle1.putParcelable(Constants.SPORT_DATA, pathRecord);
                                LogUtil.showLogE("获取比赛记录:"+pathRecord.getDateTag()+"isstop="+ pathRecord.getIsStop()+"=="+"Duration="+pathRecord.getDuration()+"=isStop="+isStop);
                            }
                            // The stop flag is copied whenever arguments exist, even when the
                            // record was not.
                            bundle1.putBoolean("isStop", isStop);
                        }
                        intent.putExtras(bundle1);
                        intent.setClass(mContext, SportMapActivity.class);
                        startActivity(intent);
                    }
                });


                break;
            case R.id.sport_report:
                MyUtil.isDoLogin(getActivity(),new IonClick() {
                    @Override
                    public void click(String id) {
                        startActivity(new Intent(getContext(), SportAnalysisActivity.class));
                    }
                });


                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 检查是否已登录
     */
    public boolean isLogin() {
        if (!MyUtil.isLogin(getContext())) {
            startActivityForResult(new Intent(getContext(), NewLoginActivity.class), 8080);
            return false;
        }
        return true;
    }


    /**
     * Runs after a login that returned result 8090; 1000 is passed to executorNetThread with the
     * task.
     */
    private void isPerfect() {//判断用户资料是否完善
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Map<String, Object> data = new HashMap<>();
                    // The id comes from local storage; it is read on the worker thread after the
                    // login screen has returned.
                    data.put("id", MyUtil.getUserId(getContext()));

                    String str = RMIClient.invoke(new PublicParams("/appUser/checkAppUserinfo"), data);
                    LogUtil.showLogE("判断用户资料是否完整" + str);
                    JSONObject obj = new JSONObject(str);
                    // The dialog is shown only when returnCode is 0 and checkStatus is false; any
                    // other code or a true status ends the check silently.
                    if (obj.getInt("returnCode") == 0) {
                        JSONObject js = obj.getJSONObject("data");
                        boolean checkStatus = js.getBoolean("checkStatus");
                        if (!checkStatus) {
                            // Dialogs must be created on the main thread, so the dialog is posted
                            // back from the network thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAlertDialog();
                                }
                            });
                        }
                    }

                } catch (Exception e) {

                }

            }
        }, 1000);
    }


    /**
     * Sends an empty parameter map to the report-log endpoint; the reply is only logged and
     * parsed, and nothing on screen depends on it.
     */
    private void insertLog() {
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                try {
                    HashMap<String, Object> data = new HashMap<>();
                    String str = RMIClient.invoke(new PublicParams("/physiqueReportLog/insertLog"), data);
                    LogUtil.showLogE("上传点击数据普查" + str);
                    JSONObject obj = new JSONObject(str);

                } catch (Exception e) {

                }

            }
        }, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//判断完善用户资料是否回调
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 8080 is the request code used for every login launch here, and
        // 8090 is the result code this fragment expects from the login screen after sign-in.
        if (requestCode == 8080 && resultCode == 8090) {
            LogUtil.showLogE("回传值");
            isPerfect();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in innt; without it EventBus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The positive button opens the profile editor; the negative button only closes the dialog.
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示"); //设置标题
        builder.setMessage("用户资料尚未完善，是否进行完善？"); //设置内容
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() { //设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getContext(), UserInfoActivity.class));
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() { //设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the event; the method
     * name does not choose the thread, so posters must use the main thread because this method
     * touches views.
     */
    @Subscribe//订阅
    public void onEventMainThread(AnyEventType anyEventType) {//接收消息
        LogUtil.showLogE("EventBus回调");
        // Type 1 re-reads the stored user so avatar and nickname follow login, logout or profile
        // changes; type 2 shows the message badge; other types are only logged.
        switch (anyEventType.type) {
            case 1:
                LogUtil.showLogE("EventBus头像回调");
                setUser_info();

                if (-1L != MyUtil.getUserId(mContext)) {


                } else {

                }

                break;
            case 2:
                LogUtil.showLogE("EventBus消息中心回调");
                mesg_pic.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Chooses the display from the stored user id: any value other than -1 shows the stored name
     * and avatar and the edit button, while -1 shows the placeholder text and default image and
     * hides the edit button.
     */
    public void setUser_info() {

        if (-1L != MyUtil.getUserId(mContext)) {
            LogUtil.showLogE("登录状态");
            upUserInfo.setVisibility(View.VISIBLE);
            nickName.setText(MyUtil.getUserName(mContext));
            LogUtil.showLogE("图片地址" + MyUtil.getUserImage(mContext));
            // Loads the stored image URL with all corners rounded by radius 5 and margin 0; both
            // listener callbacks return false, so Glide still puts the image or its failure result
            // into the view itself.
            Glide.with(mContext).load(MyUtil.getUserImage(mContext)).bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL)).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    LogUtil.showLogE("加载中");
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    LogUtil.showLogE("加载完成");
                    return false;
                }
            }).into(userImage);

        } else {
            LogUtil.showLogE("未登录状态");
            nickName.setText("点击登录");
            // Resets the avatar explicitly, since after a logout the view would otherwise keep the
            // previous user's loaded picture.
            userImage.setImageResource(R.mipmap.my_head_portrait);
            upUserInfo.setVisibility(View.GONE);
        }

    }
}
