/*
 * Shows one stadium. It reads the id from the Intent and loads the stadium from "/stadium/get" on
 * a new thread, adding userId when logged in. On the main thread it then sets the cover photo,
 * name and collection icon, and builds an info fragment and a picture fragment from the same
 * Stadium bundle. These fragments sit in a pager that cannot be swiped, and two tab labels switch
 * between them. The title-bar buttons toggle collection through "/stadium/follow" or open
 * feedback, and they send logged-out users to login first. isFollow is set from the load reply and
 * flipped by mHandler after each successful follow call.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.client.entity.business.stadium.Stadium;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.RMIResult;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.OutdoorSportStadiumInfoFragment;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.PreInfoPicFragment;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.FeedbackActivity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 户外场馆信息Activity
 */
public class OutdoorSportStadiumInfoActivity extends BaseActivity_bate implements View.OnClickListener {
    /**
     * These view fields are assigned by OutdoorSportStadiumInfoActivity_ViewBinding.
     */
    TextView staName;
    ImageView prepic;
    ProgressDialog progressDialog;
    public TitleBarBate titleBar;
    long id;
    /**
     * The last typed reply from "/stadium/get", written on the worker thread and read later inside
     * the runOnUiThread block.
     */
    RMIResult<Stadium> data_str;
    Stadium stadium;
    /**
     * spState is put into both fragment bundles under "spState"; nothing in this class assigns it,
     * so it holds its default false.
     */
    boolean spState;
    TextView preinfo_pic, preinfo_info;
    View preinfo_info_bottom, preinfo_pic_bottom;
    NoSlideViewPager viewPager;
    LinearLayout infoline;
    MyfragmentPagerAdapter adapter;
    /**
     * The pager's backing list starts empty, so the pager shows no page until a successful load
     * appends the two fragments.
     */
    List<Fragment> list = new ArrayList<>();
    OutdoorSportStadiumInfoFragment preInfoFragment;
    PreInfoPicFragment preInfoPicFragment;
    /**
     * isFollow is true when the stadium counts as collected, and it decides which collection icon
     * the title bar shows.
     */
    boolean isFollow;

    @Override
    protected void innTtitleBar() {
        // The title text is empty, and the bar style is switched for this screen.
        titleBar.setTitle("");
        //设置titleBar背景色
        titleBar.setTitleBarGreyAndTransparen();
    }

    @Override
    protected void initView() {
        // Both tab labels share this activity's onClick, which tells them apart by view id.
        preinfo_info.setOnClickListener(this);
        preinfo_pic.setOnClickListener(this);
    }

    @Override
    protected void innt() {
        id = getIntent().getLongExtra("id", -1);
        LogUtil.showLogE("id:" + id);
        // The adapter is built over the still-empty list; getCount reads the list size on each
        // call, so later additions appear after notifyDataSetChanged.
        adapter = new MyfragmentPagerAdapter(getSupportFragmentManager());
        // Swiping is turned off, so pages change only through the tab clicks in onClick.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        // The first listener handles the collection button and the second handles feedback; a user
        // id of -1 sends either one to the login screen.
        titleBar.addCollectionAddFeedback(new IonClick() {
            @Override
            public void click(String data) {
                if (-1 != MyUtil.getUserId(OutdoorSportStadiumInfoActivity.this)) {
                    collection();
                } else {
                    Intent intent = new Intent(OutdoorSportStadiumInfoActivity.this, NewLoginActivity.class);
                    // Login is started for a result with request code 8000, so onActivityResult
                    // can reload the page after a successful login.
                    startActivityForResult(intent, 8000);
                }
            }
        }, new IonClick() {
            @Override
            public void click(String data) {
                if (-1 == MyUtil.getUserId(OutdoorSportStadiumInfoActivity.this)) {
                    Intent intent = new Intent(OutdoorSportStadiumInfoActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OutdoorSportStadiumInfoActivity.this, FeedbackActivity.class);
                    // The feedback screen receives this stadium's id under "staId"; login from
                    // this path uses startActivity, so returning from it does not reload the page.
                    intent.putExtra("staId", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void download() {
        progressDialog = ProgressDialog.show(this, "",
                "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // A plain Thread does this load, and its UI work goes through runOnUiThread rather than
        // mHandler, which handles only follow results.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                // userId is added only for a logged-in user; getUserId is called a second time to
                // get the value.
                if (-1 != MyUtil.getUserId(OutdoorSportStadiumInfoActivity.this)) {
                    map.put("userId", MyUtil.getUserId(OutdoorSportStadiumInfoActivity.this));
                }
                // stadium is reset to an empty Stadium before the call and replaced by the reply
                // data once the UI block runs.
                stadium = new Stadium();
                Message msg = new Message();
                try {
                    // The typed invoke maps the reply's data into a Stadium and keeps the extra
                    // values reachable through getFreeParam().
                    data_str = RMIClient.invoke(new PublicParams("/stadium/get"), map, Stadium.class);
                    LogUtil.showLogE("返回详情数据：" + RMIClient.invoke(new PublicParams("/stadium/get"), map));
                    if (null == data_str) {
                        LogUtil.showLogE("实体为空:");
                    } else {
                        LogUtil.showLogE("实体不为空" + String.valueOf(data_str.getData()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.dismissDialog(progressDialog);
                                // The free parameter is converted with toString and then
                                // Boolean.valueOf, which is true only for "true" in any letter
                                // case: "TRUE" gives true, while "1" or "yes" gives false.
                                isFollow = Boolean.valueOf(data_str.getFreeParam().get("isFollow").toString());
                                if (isFollow) {
                                    LogUtil.showLogE("isFollow:已收藏");
                                    titleBar.collection.setImageResource(R.mipmap.myicon_collection);
                                } else {
                                    LogUtil.showLogE("isFollow:未收藏");
                                    titleBar.collection.setImageResource(R.mipmap.venue_collection);
                                }
                                //是否收藏
                                LogUtil.showLogE("isFollow:" + data_str.getFreeParam().get("isFollow"));
                                // Glide loads the cover photo into prepic asynchronously, so the
                                // image can appear after the name is already set.
                                Glide.with(OutdoorSportStadiumInfoActivity.this).load(data_str.getData().getCoverPhoto()).into(prepic);
                                stadium = data_str.getData();
                                staName.setText(data_str.getData().getStaName());
                                // Both fragments receive the same Bundle instance, holding the
                                // Stadium under "Stadium" and the spState flag.
                                Bundle b = new Bundle();
                                b.putSerializable("Stadium", stadium);
                                b.putBoolean("spState", spState);
                                preInfoFragment = new OutdoorSportStadiumInfoFragment();
                                preInfoFragment.setArguments(b);
                                preInfoPicFragment = new PreInfoPicFragment();
                                preInfoPicFragment.setArguments(b);
                                // The insertion order fixes the pager indexes: 0 is the info
                                // fragment and 1 is the picture fragment, matching setCurrentItem
                                // in onClick.
                                list.add(preInfoFragment);
                                list.add(preInfoPicFragment);
                                // notifyDataSetChanged makes the pager read getCount and getItem
                                // again, so the new fragments are shown.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception in the load closes the dialog and calls NetUtils.connetNet
                    // with the application context, without showing a toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog(progressDialog);
                            NetUtils.connetNet(getApplicationContext());
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Handles only results posted by collection(): what 0 means the request threw, and what 1
     * carries the reply JSON string.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.showText(OutdoorSportStadiumInfoActivity.this, "收藏失败");
                    NetUtils.connetNet(OutdoorSportStadiumInfoActivity.this);
                    break;
                case 1:
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject((String) msg.obj);
                        int code = jsonObject.getInt("returnCode");
                        // On returnCode 0 the icon and isFollow flip locally without asking the
                        // server again; for example, isFollow true becomes false and the icon
                        // becomes venue_collection.
                        if (code == 0) {
                            if (isFollow) {
                                titleBar.collection.setImageResource(R.mipmap.venue_collection);
                                isFollow=false;
                            } else {
                                titleBar.collection.setImageResource(R.mipmap.myicon_collection);
                                isFollow=true;
                            }
                        } else {
                            ToastUtil.showText(OutdoorSportStadiumInfoActivity.this, "收藏失败");
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Sends staId and userId to "/stadium/follow" for both collect and un-collect, so which one
     * happened is known only from the local isFollow flip in mHandler; it is called only when the
     * user id is not -1.
     */
    protected void collection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // A failed request still posts message 0, so the user always gets the "收藏失败" toast
                // when the call throws.
                map.put("staId", id);
                map.put("userId", MyUtil.getUserId(OutdoorSportStadiumInfoActivity.this));
                Message message = new Message();
                try {
                    String s = RMIClient.invoke(new PublicParams("/stadium/follow"), map);
                    LogUtil.showLogE("收藏:" + s);
                    message.what = 1;
                    message.obj = s;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("收藏请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Pages come from the activity's list at call time, so the adapter holds no copy of its own.
     */
    class MyfragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * 构造器.
         *
         * @param fm fm
         */
        public MyfragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 得到那个item.
         *
         * @param position position
         * @return Fragment
         */
        @Override
        public Fragment getItem(int position) {
            // position must be below list.size(); the pager asks only for indexes below getCount.
            return list.get(position);
        }

        /**
         * 返回viewpager中item的个数.
         *
         * @return int
         */
        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vanuepreinfo;
    }

    @Override
    public void onClick(View v) {
        // Each tab colours itself with themeColor and the other with colorPreInfoPic, swaps the
        // underline colours the same way, and moves the pager to its page.
        switch (v.getId()) {
            case R.id.preinfo_info:
                preinfo_info.setTextColor(getResources().getColor(R.color.themeColor));
                preinfo_pic.setTextColor(getResources().getColor(R.color.colorPreInfoPic));
                preinfo_info_bottom.setBackgroundColor(getResources().getColor(R.color.themeColor));
                preinfo_pic_bottom.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
                viewPager.setCurrentItem(0);
                break;
            case R.id.preinfo_pic:
                preinfo_info.setTextColor(getResources().getColor(R.color.colorPreInfoPic));
                preinfo_pic.setTextColor(getResources().getColor(R.color.themeColor));
                preinfo_pic_bottom.setBackgroundColor(getResources().getColor(R.color.themeColor));
                preinfo_info_bottom.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    //未登录弹窗
    public void showAlertDialogLogin() {
        // Asks the user to log in; confirming starts login with request code 8000, like the
        // collection button, so a successful login reloads the page, and cancelling does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);            //先得到构造器
        builder.setTitle("提示"); //设置标题
        builder.setMessage("使用此功能需先进行登录操作，是否登录？"); //设置内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(OutdoorSportStadiumInfoActivity.this, NewLoginActivity.class);
                startActivityForResult(intent, 8000);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();    //显示警告框
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // download runs again only when request 8000 comes back with result code 8090; any other
        // result leaves the page as it is.
        if (8000 == requestCode && resultCode == 8090) {
            LogUtil.showLogE("重新加载页面");
            download();
        }
    }
}
