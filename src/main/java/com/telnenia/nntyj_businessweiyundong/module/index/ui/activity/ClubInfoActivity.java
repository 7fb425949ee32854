/*
 * Shows one club, identified by the clubId intent extra, in a two-page pager (club activities and
 * club info) switched by two tab labels, and lets the user apply to join. download and
 * ApplyJoinClub each show a progress dialog, run a remote call on a worker thread and post the
 * reply to mHandler. There, what 1 fills in the name and join button from the detail reply, what 2
 * handles the join reply, and what 0 means a request failed. progressDialog is a shared field, so
 * the handler dismisses whichever dialog was shown last.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.ClubInfoBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.ClubActivityFragment;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.ClubInfoFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  俱乐部详情
 *
 */
public class ClubInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.preinfo_info)
    TextView preinfo_info;
    @BindView(R.id.preinfo_pic)
    TextView preinfo_pic;
    @BindView(R.id.clubName)
    TextView clubName;

    @BindView(R.id.preinfo_info_bottom)
    View preinfo_info_bottom;
    @BindView(R.id.preinfo_pic_bottom)
    View preinfo_pic_bottom;
    @BindView(R.id.viewpager)
    NoSlideViewPager viewpager;
    @BindView(R.id.addclub)
    ImageView addclub;

    /**
     * Page order matters: index 0 is the activities fragment and index 1 the info fragment, which
     * matches setCurrentItem(0) and setCurrentItem(1) in onClick.
     */
    List<Fragment> list = new ArrayList<>();
    ClubInfoFragment clubInfoFragment;
    ClubActivityFragment clubActivityFragmentFragment;
    ProgressDialog progressDialog;
    /**
     * Set to -1 when the intent has no clubId extra; that value is still passed to the fragments
     * and sent to the server.
     */
    long clubId;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A failed request only closes the dialog; the screen keeps what it showed before
                // and no message is shown.
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String re = (String) msg.obj;
                    // Any parse problem is swallowed, including a reply without data, whose
                    // getData() call throws inside this try; the name and button are then left
                    // unchanged.
                    try {
                        Gson gson = new Gson();
                        ClubInfoBean clubInfoBean = gson.fromJson(re, ClubInfoBean.class);
                        clubName.setText(clubInfoBean.getData().getClubName() == null ? "" : clubInfoBean.getData().getClubName());
//                        已加入则隐藏加入按钮
                        if (clubInfoBean.getData().isIsJoin()) {
                            addclub.setVisibility(View.GONE);
                        } else {
                            addclub.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {

                    }
                    break;

                case 2:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String re1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(re1);
                        // Only returnCode 0 shows the toast and closes the screen. Any other code
                        // or an unparsable reply leaves the user here with only the dialog gone.
                        if (jsonObject.getInt("returnCode")==0) {
                            ToastUtil.showText(ClubInfoActivity.this, "申请成功");
                           finish();
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    @Override
    protected void innt() {
        clubId = getIntent().getLongExtra("clubId", -1);
        viewpager.setNoScroll(true);
        LogUtil.showLogE("clubId:"+clubId);
        clubActivityFragmentFragment = new ClubActivityFragment();
        clubActivityFragmentFragment.mContext = this;
        // One Bundle holding clubId is given to both fragments, so each reads the same id.
        Bundle b = new Bundle();
        b.putLong("clubId",clubId);
        clubActivityFragmentFragment.setArguments(b);

        clubInfoFragment = new ClubInfoFragment();
        clubInfoFragment.setArguments(b);

        list.add(clubActivityFragmentFragment);
        list.add(clubInfoFragment);
        // The adapter hands back the prebuilt fragments from list instead of creating new ones, so
        // the pages are the instances set up above.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
    }

    @Override
    protected void inntEvent() {
        // Listeners are set here in code, since ClubInfoActivity_ViewBinding binds only fields;
        // onClick below tells the three views apart by id.
        addclub.setOnClickListener(this);
        preinfo_info.setOnClickListener(this);
        preinfo_pic.setOnClickListener(this);
    }

    /**
     *  查询俱乐部详情
     *
     */
    @Override
    protected void download() {

        // A tap outside does not close the dialog; it is closed by the handler when the reply or
        // the failure arrives.
        progressDialog = ProgressDialog.show(ClubInfoActivity.this, "", "数据请求中....");
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {


                    Map<String, Object> params = new HashMap<>();
                    // This endpoint is sent camelCase keys clubId and appUserId, while the join
                    // request below uses club_id and app_user_id, so each request has its own key
                    // spelling.
                    params.put("clubId", clubId);
                    params.put("appUserId", MyUtil.getUserId(ClubInfoActivity.this));
                    // Blocking remote call on the worker thread; the raw reply string goes to the
                    // handler as what 1.
                    String re = RMIClient.invoke(new PublicParams("/orgClub/getClub"), params);
                    LogUtil.showLogE("clubId:"+clubId+";查询俱乐部详情接口():" + re);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = re;
                    mHandler.sendMessage(msg);

                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("查询俱乐部详情接口():请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }
            }
        }).start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addclub://申请加入俱乐部
                ApplyJoinClub();
                break;
            // Selecting a tab colours its label and underline with colorPreInfo, resets the other
            // tab to colorPreInfoPic and colorLoginBg, then shows the matching page.
            case R.id.preinfo_info:
                preinfo_info.setTextColor(getResources().getColor(R.color.colorPreInfo));
                preinfo_pic.setTextColor(getResources().getColor(R.color.colorPreInfoPic));

                preinfo_info_bottom.setBackgroundColor(getResources().getColor(R.color.colorPreInfo));
                preinfo_pic_bottom.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
                viewpager.setCurrentItem(0);
                break;
            case R.id.preinfo_pic:

                preinfo_info.setTextColor(getResources().getColor(R.color.colorPreInfoPic));
                preinfo_pic.setTextColor(getResources().getColor(R.color.colorPreInfo));

                preinfo_pic_bottom.setBackgroundColor(getResources().getColor(R.color.colorPreInfo));
                preinfo_info_bottom.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
                viewpager.setCurrentItem(1);

                break;

        }

    }

    /**
     * 申请加入俱乐部
     */
    public void ApplyJoinClub() {


        // Reuses the shared progressDialog field, so the dismiss in handler case 2 or 0 closes
        // this dialog.
        progressDialog = ProgressDialog.show(ClubInfoActivity.this, "", "发送申请中....");
        progressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    Map<String, Object> params = new HashMap<>();
                    params.put("club_id", clubId);
                    params.put("app_user_id", MyUtil.getUserId(ClubInfoActivity.this));
                    String re = RMIClient.invoke(new PublicParams("/orgClubApply/ApplyJoinClub"), params);
                    LogUtil.showLogE("clubId:"+clubId+";appUserId"+MyUtil.getUserId(ClubInfoActivity.this)+";加入俱乐部:" + re);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = re;
                    // what 2 makes the handler read returnCode and close the screen on success.
                    mHandler.sendMessage(msg);

                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("加入俱乐部失败:请求失败");


                    e.printStackTrace();
                    Message msg = new Message();
                    // A failure here shares what 0 with the detail request, so the user sees only
                    // the dialog close.
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clubinfo;
    }

    @Override
    protected void initView() {

    }
}
