/*
 * Shows one venue's detail screen. It reads the venue id from the launching Intent, then fetches
 * the venue and its follow state from the /stadium/get remote call on a worker thread. On the UI
 * thread it fills the cover image and name and builds two pages, info and pictures, for the pager.
 * The title-bar buttons either toggle following through /stadium/follow, whose reply comes back
 * through mHandler, or open feedback; both send users with no stored id to the login screen. The
 * two tab labels switch pages, and a login returning result 8090 to request 8000 runs the fetch
 * again. download needs innt to have created adapter first.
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
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.client.entity.business.stadium.Stadium;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.RMIResult;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.PreInfoFragment;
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

/*
 * 场馆预定
 *
 * */
public class VanuePreInfoActivity extends BaseActivity_bate implements View.OnClickListener {

    @BindView(R.id.titleBar)
    public TitleBarBate titleBar;

    @BindView(R.id.prepic)
    ImageView prepic;
    @BindView(R.id.staName)
    TextView staName;
    @BindView(R.id.preinfo_info)
    TextView preinfo_info;
    @BindView(R.id.preinfo_pic)
    TextView preinfo_pic;
    @BindView(R.id.preinfo_info_bottom)
    View preinfo_info_bottom;
    @BindView(R.id.preinfo_pic_bottom)
    View preinfo_pic_bottom;
    @BindView(R.id.viewpager)
    NoSlideViewPager viewPager;
    /**
     * Venue id from the "id" Intent extra, or -1 when the extra is absent. It is sent as "id" to
     * /stadium/get, and as "staId" to /stadium/follow and the feedback screen.
     */
    long id;

    /**
     * Backing list for the pager adapter. It stays empty until a successful download adds the info
     * page at index 0 and the picture page at index 1.
     */
    List<Fragment> list = new ArrayList<>();
    MyfragmentPagerAdapter adapter;
    PreInfoFragment preInfoFragment;
    PreInfoPicFragment preInfoPicFragment;

    ProgressDialog progressDialog;

    /**
     * Last /stadium/get result. It is written on the worker thread and read inside the
     * runOnUiThread block that follows.
     */
    RMIResult<Stadium> data_str;

    //数据
    Stadium stadium;
    /**
     * density and mun come from the result's free parameters and are passed to both pages. If a
     * value is missing or unparsable, the field keeps its previous value, which is 0 on the first
     * load.
     */
    float density;
    int mun;

    // 是否关注该场馆
    boolean isFollow;
    // 是否有促销
    boolean spState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vanuepreinfo;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("");
        titleBar.setTitleBarGreyAndTransparen();
    }


    @Override
    protected void initView() {

        preinfo_info.setOnClickListener(this);
        preinfo_pic.setOnClickListener(this);

    }

    @Override
    protected void innt() {

        id = getIntent().getLongExtra("id", -1);
        LogUtil.showLogE("id:" + id);

        adapter = new MyfragmentPagerAdapter(getSupportFragmentManager());
        // The pager gets the adapter before any pages exist, so its count is 0 until download
        // fills list and calls notifyDataSetChanged.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);

    }

    @Override
    protected void inntEvent() {
        // The first listener toggles the follow state and the second opens feedback. In both,
        // MyUtil.getUserId returning -1 is treated as no signed-in user.
        titleBar.addCollectionAddFeedback(new IonClick() {//收藏的点击事件
            @Override
            public void click(String str) {
                if (-1 != MyUtil.getUserId(VanuePreInfoActivity.this)) {
                    collection();
                } else {
                    // Started for result with request code 8000, so a login that answers 8090
                    // reloads the page in onActivityResult.
                    Intent intent = new Intent(VanuePreInfoActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, 8000);
                }


            }
        }, new IonClick() {//问题反馈

            @Override
            public void click(String str) {
                if (-1 == MyUtil.getUserId(VanuePreInfoActivity.this)) {
                    // Started with plain startActivity, so coming back from login here does not
                    // trigger a reload.
                    Intent intent = new Intent(VanuePreInfoActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VanuePreInfoActivity.this, FeedbackActivity.class);
                    intent.putExtra("staId", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void download() {

        // The dialog is shown before the worker starts and is dismissed on the UI thread in both
        // the success and exception branches. Tapping outside also cancels it.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);

                // userId is only sent when a stored user id other than -1 exists.
                if ( -1 != MyUtil.getUserId(VanuePreInfoActivity.this)) {
                    params.put("userId", MyUtil.getUserId(VanuePreInfoActivity.this));

                }

                stadium = new Stadium();
                Message msg = new Message();
                try {
                    // Blocking remote call, which is why it runs off the UI thread. Any exception
                    // it throws lands in the outer catch, which dismisses the dialog and calls
                    // NetUtils.connetNet.
                    data_str = RMIClient.invoke(new PublicParams("/stadium/get"), params, Stadium.class);

                    if (data_str == null) {
                        LogUtil.showLogE("实体为空:");
                        return;
                    }
                    LogUtil.showLogE("实体不为空" + data_str.getData());

                    // All view and field updates from the result run on the UI thread, since views
                    // may only be touched there.
                    VanuePreInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog(progressDialog);

                            // Boolean.valueOf yields true only for the text "true" in any letter
                            // case, so any other value counts as not followed. The title-bar icon
                            // is then set to match.
                            isFollow = Boolean.valueOf(data_str.getFreeParam().get("isFollow").toString());

                            if (isFollow) {
                                LogUtil.showLogE("isFollow:已收藏");
                                titleBar.collection.setImageResource(R.mipmap.myicon_collection);
                            } else {
                                LogUtil.showLogE("isFollow:未收藏");
                                titleBar.collection.setImageResource(R.mipmap.venue_collection);
                            }

                            LogUtil.showLogE("isFollow:" + data_str.getFreeParam().get("isFollow"));

                            // 是否有促销
                            try {
                                // Optional flag: a missing or bad value is swallowed and spState
                                // keeps its previous value.
                                spState = Boolean.valueOf(data_str.getFreeParam().get("spState").toString());
                                if (spState) {
                                    LogUtil.showLogE("spState:有促销" + spState);
                                } else {
                                    LogUtil.showLogE("spState:无促销" + spState);
                                }
                            } catch (Exception e) {

                            }

                            //场次信息
                            try {
                                density = Float.valueOf(data_str.getFreeParam().get("density").toString());
                                mun = Integer.valueOf(data_str.getFreeParam().get("mun").toString());

                                LogUtil.showLogE("density:" + density + ";mun:" + mun);
                            } catch (Exception e) {

                            }

                            Glide.with(VanuePreInfoActivity.this).load(data_str.getData().getCoverPhoto()).into(prepic);
                            // stadium is replaced here by the server entity. Until then it holds
                            // the empty Stadium created before the call.
                            stadium = data_str.getData();
                            staName.setText(data_str.getData().getStaName());

                            // One Bundle carries the venue and the three parsed values. It is set
                            // as the arguments of both pages, so they start from the same data.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Stadium", stadium);
                            bundle.putBoolean("spState", spState);
                            bundle.putFloat("density", density);
                            bundle.putInt("mun", mun);
                            preInfoFragment = new PreInfoFragment();
                            preInfoFragment.setArguments(bundle);
                            preInfoPicFragment = new PreInfoPicFragment();
                            preInfoPicFragment.setArguments(bundle);
                            // Insertion order fixes the page positions: 0 is info and 1 is
                            // pictures, matching the tab handlers in onClick.
                            list.add(preInfoFragment);
                            list.add(preInfoPicFragment);

                            // Tells the pager that list has grown, so it creates the two pages.
                            adapter.notifyDataSetChanged();
                        }
                    });

                } catch (Exception e) {
                    VanuePreInfoActivity.this.runOnUiThread(new Runnable() {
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
     * 收藏
     */
    protected void collection() {
        // Sends the follow-toggle request for this venue and the stored user id. The reply string,
        // or the failure, is handed to mHandler as what 1 or what 0.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                params.put("staId", id);
                params.put("userId", MyUtil.getUserId(VanuePreInfoActivity.this));


                Message msg = new Message();
                try {
                    String json_str = RMIClient.invoke(new PublicParams("/stadium/follow"), params);
                    LogUtil.showLogE("收藏:" + json_str);
                    msg.what = 1;
                    msg.obj = json_str;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.showLogE("收藏请求失败");

                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }
            }
        }).start();
    }

    /**
     * Created on the activity's thread, so handleMessage runs on the UI thread and may update the
     * title bar.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.showText(VanuePreInfoActivity.this, "收藏失败");
                    NetUtils.connetNet(VanuePreInfoActivity.this);
                    break;
                case 1:
                    try {
                        JSONObject object = new JSONObject((String) msg.obj);
                        int returnCode = object.getInt("returnCode");
                        // returnCode 0 means the toggle succeeded, so the local isFollow and its
                        // icon are flipped instead of being fetched again. Any other code only
                        // shows a failure toast.
                        if (0 == returnCode) {
                            if (isFollow) {
                                titleBar.collection.setImageResource(R.mipmap.venue_collection);
                                isFollow = false;
                            } else {
                                titleBar.collection.setImageResource(R.mipmap.myicon_collection);
                                isFollow = true;
                            }
                        } else {
                            ToastUtil.showText(VanuePreInfoActivity.this, "收藏失败");
                        }

                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id and hides the venue id field within this method.
        int id = v.getId();
        switch (id) {
            // The selected tab gets themeColor text and underline. The other tab gets
            // colorPreInfoPic text and a colorLoginBg underline.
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

                preinfo_info_bottom.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
                preinfo_pic_bottom.setBackgroundColor(getResources().getColor(R.color.themeColor));

                viewPager.setCurrentItem(1);

                break;

            default:
                break;
        }

    }

    /**
     * Reads the activity's list directly, so getCount and getItem reflect whatever download has
     * added so far.
     */
    class MyfragmentPagerAdapter extends FragmentPagerAdapter {

        public MyfragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }



    /**
     * 提示登录
     */
    public void showAlertDialogLogin() {
        // Confirm starts login with the same request code 8000 as the follow button, so a login
        // returning 8090 reloads the venue. Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(VanuePreInfoActivity.this);
        builder.setTitle("提示");
        builder.setMessage("使用此功能需先进行登录操作，是否登录？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(VanuePreInfoActivity.this, NewLoginActivity.class);
                startActivityForResult(intent, 8000);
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
     * 刷新(再次加载)
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 8000 with result 8090 reloads. Any other result, such as a canceled login,
        // leaves the page as it is.
        if (8000 == requestCode && resultCode == 8090) {
            LogUtil.showLogE("重新加载页面");
            download();
        }
    }
}
