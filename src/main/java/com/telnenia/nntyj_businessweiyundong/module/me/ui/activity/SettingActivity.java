/*
 * Settings screen: shows the app version, cache size, push switch and notification permission
 * state, and routes taps on its rows by view id. The switch stops or resumes JPush directly, while
 * clear-cache and logout each ask for confirmation first. Edit phone, edit password and feedback
 * open only when MyUtil.getUserId is not -1, and otherwise open the login screen. Logout clears
 * the "userInfo" preferences, posts an EventBus event of type 1, sets result 8090 and closes the
 * page, and returning from another activity refreshes the notification label.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.DataCleanManager;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NotificationsUtils;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.cacheon_tv)
    TextView cacheon_tv;
    @BindView(R.id.switchView)
    Switch switchView;
    @BindView(R.id.isOpen)
    TextView isOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("系统设置");
    }

    @Override
    protected void innt() {
        version.setText(MyUtil.getVersion(this));
        try {
            // The cache size is shown as returned; if computing it throws, the label keeps its
            // layout text.
            cacheon_tv.setText("" + DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch mirrors whether JPush is currently stopped; setChecked fires the change
        // listener only if that listener is already attached.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            switchView.setChecked(false);
        } else {
            switchView.setChecked(true);
        }
        //初始化
        if (NotificationsUtils.isNotificationEnabled(this)) {
            isOpen.setText("开");
        } else {
            isOpen.setText("关");
        }

    }

    @Override
    protected void inntEvent() {


        // Each toggle calls JPush at once, with no confirmation step.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                    LogUtil.showLogE("开启推送");
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    LogUtil.showLogE("关闭推送");
                }
            }
        });

    }

    @Override
    protected void download() {

    }


    public void showAlertDialogBackLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确定退出！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Mode 0 is Context.MODE_PRIVATE; this same "userInfo" file is wiped below.
                SharedPreferences localInfo = SettingActivity.this.getSharedPreferences(
                        "userInfo", 0);

                LogUtil.showLogE("用户电话"+MyUtil.getUserPhone(SettingActivity.this));
                String userPhone=MyUtil.getUserPhone(SettingActivity.this);
                if (!Utils.isEmpty(userPhone)){
                    // The alias is removed with a sequence number made from the phone minus its
                    // first two characters, e.g. "13800138000" gives 800138000; Integer.valueOf
                    // throws NumberFormatException if that remainder is not a number in int range.
                    JPushInterface.deleteAlias(SettingActivity.this, Integer.valueOf(userPhone.substring(2)));
                    LogUtil.showLogE("注销注册的用户");
                }
                //清除本地应用数据
                SharedPreferences.Editor localEditor = localInfo.edit();
                // commit writes synchronously, so the cleared data is saved before the event is
                // posted and the page closes.
                localEditor.clear();
                localEditor.commit();

                //通知首页
                AnyEventType eventType1 = new AnyEventType();
                // Subscribers to AnyEventType get type 1 after the data is cleared; 8090 goes back
                // to whichever activity started this one for a result.
                eventType1.type = 1;
                EventBus.getDefault().post(eventType1);
                SettingActivity.this.setResult(8090);

                //关闭当前页面
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击取消后的操作,这里什么都没做

            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否清除缓存！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is recomputed after clearing rather than set to zero, so it shows
                // whatever remains; if measuring fails, the label keeps its old value.
                DataCleanManager.clearAllCache(SettingActivity.this);
                try {
                    cacheon_tv.setText("" + DataCleanManager.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击取消后的操作,这里什么都没做

            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }


    public void onClick(View view) {
        // Dispatches row clicks by id; three rows need a user id other than -1, while logout,
        // clear cache and about work without one.
        switch (view.getId()) {

            //退出登录
            case R.id.back_login:
                showAlertDialogBackLogin();
                break;
            //修改手机
            case R.id.modify_phone:
                if (-1 != MyUtil.getUserId(this)) {
                    startActivity(new Intent(this, ModifyPhoneActivity.class));
                } else {
                    Intent intent = new Intent(SettingActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            //修改密码
            case R.id.modify_psw:
                if (-1 != MyUtil.getUserId(this)) {
                    startActivity(new Intent(this, ModifyPswActivity.class));
                } else {
                    Intent intent = new Intent(SettingActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            //清楚缓存
            case R.id.clear_cache:
                showAlertDialog();
                break;

            //意见反馈
            case R.id.feed:
                if (-1 != MyUtil.getUserId(this)) {
                    startActivity(new Intent(this, FeedbackActivity.class));
                } else {
                    Intent intent = new Intent(SettingActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            //关于我们
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Request code handed to MyUtil.getAppNotificationIntent; onActivityResult does not check it
     * and refreshes the label for any result.
     */
    int RequestCode=8080;
    public void  showAlertDialogSetPush(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否前往开启接收通知功能！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyUtil.getAppNotificationIntent(SettingActivity.this,RequestCode);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击取消后的操作,这里什么都没做

            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.showLogE("授权回调");
        //初始化
        if (NotificationsUtils.isNotificationEnabled(this)){
            isOpen.setText("开");
        }else {
            isOpen.setText("关");
        }
    }


}
