/*
 * Builds the home screen header: it inflates a layout holding an image carousel, a grid of eight
 * icon shortcuts and a set of fixed entry tiles, then wires each of them to open another screen.
 * Both constructors run initView. It looks up the child views and sizes the carousel and the
 * advertising image from the screen size. It then fills the grid list and attaches click
 * listeners, and the grid's listener indexes into that list. A stored version-control JSON decides
 * what the second grid slot opens. The host later calls inntBanner with carousel data. Most
 * listeners cast mContext to Activity, so the view must be built with an Activity context.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.bean.NewVersionControllerBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.HeadBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.IndexBannerBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.CloseAndFriendsActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.CoachListActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.FragmentActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.LiveListActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.OutdoorSportActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.PKList_Activity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.PoliciesAndRegulationsActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.RegisMatchInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.RegisMatchTabActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SportKnowledgeActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SportManActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SportMapActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SportOrganizationActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.StadiumListActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SurveyActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.TeamActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.GlideImageLoader;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.List;

public class NewIndexHeadView extends LinearLayout {
    /**
     * Carousel whose height is set in code by setBannerHeight, overriding the layout's own value;
     * its data and click handling come later from inntBanner.
     */
    Banner banner;
    MarqueeView mTextSwitcher;
    /**
     * Fixed entry tiles; each gets its own click listener in inntEvent.
     */
    RelativeLayout information, sportKnowledge, sportIndustry, survey,
            live;

    ImageView advertising_position;
    SodukuGridView sodukuGridView;//九宫格布局
    ImageView sportMap;//运动地图入口
    ImageView home_organization;//体育组织
    ImageView sportOrganization;//体育组织
    ImageView sportMan;//运动达人
    ImageView outdoorSport;//户外运动
    ImageView home_minutes;
    /**
     * Grid adapter over list; it is created in inntGridView and binds only each entry's icon.
     */
    CommonAdapter<HeadBean> adapter;
    /**
     * Grid entries in display order. The grid click position is used directly as an index into
     * this list, so the add order in inntGridView fixes what each cell opens.
     */
    List<HeadBean> list = new ArrayList<>();

    /**
     * Context passed to the constructor. Several listeners cast it to Activity, which throws
     * ClassCastException if the view was built from a non-Activity context.
     */
    Context mContext;
    /**
     * This view's own copy of the carousel items, refilled by inntBanner and read by the carousel
     * click handler when a tap happens.
     */
    List<IndexBannerBean.DataBean> bannerList = new ArrayList<>();

    public NewIndexHeadView(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    public NewIndexHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Order matters here: each view must be looked up before the sizing helper or listener wiring
     * that dereferences it, or those steps throw NullPointerException.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.headview_index_new, this);

        banner = (Banner) findViewById(R.id.banner);
        // setBannerHeight dereferences banner, so it must stay after the lookup on the previous
        // line.
        setBannerHeight();

        mTextSwitcher = (MarqueeView) findViewById(R.id.text_switcher);

        sodukuGridView = (SodukuGridView) findViewById(R.id.gridview);
        home_organization = (ImageView) findViewById(R.id.home_organization);
        home_minutes = (ImageView) findViewById(R.id.home_minutes);
        live = (RelativeLayout) findViewById(R.id.live);

        sportOrganization = (ImageView) findViewById(R.id.sportOrganization);
        sportMan = (ImageView) findViewById(R.id.sportMan);
        outdoorSport = (ImageView) findViewById(R.id.outdoorSport);
        sportMap = (ImageView) findViewById(R.id.sportMap);
        SharedPreferences sp = mContext.getSharedPreferences("versionController", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Parses the stored version-control JSON; when nothing is stored, the "{}" default yields
        // a bean with unset fields rather than a parse failure.
        NewVersionControllerBean bean = gson.fromJson(sp.getString("controller", "{}"), NewVersionControllerBean.class);
        bean.getIsNewVersion();
        // The sport-map row container is always hidden, whatever the stored flag holds. The sport
        // map can still be reached through the second grid slot when inntGridView swaps it in.
        findViewById(R.id.rlSportMap).setVisibility(GONE);

        information = (RelativeLayout) findViewById(R.id.information);
        sportKnowledge = (RelativeLayout) findViewById(R.id.sportKnowledge);
        sportIndustry = (RelativeLayout) findViewById(R.id.sportIndustry);
        survey = (RelativeLayout) findViewById(R.id.survey);

        advertising_position = (ImageView) findViewById(R.id.advertising_position);
        // Same ordering rule as the carousel: the advertising image must be looked up on the line
        // above before it is resized.
        setAdvertising_position();

        // The grid list is filled before listeners are attached. The item listener reads list only
        // at click time, so the list must hold all eight entries by then.
        inntGridView();
        inntEvent();


    }

    /**
     * Attaches a click listener to every entry tile and to the grid. Two tiles and one grid cell
     * require login first; the rest open their screen at once.
     */
    private void inntEvent() {
        sportOrganization.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Intent of this HeadBean is used; its label and icon play no part in the
                // launch.
                HeadBean head = new HeadBean("体育组织", new Intent(mContext, SportOrganizationActivity.class), R.mipmap.home_organization);
                ((Activity) mContext).startActivity(head.getIntent());
            }
        });
        sportMan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate: when not logged in, the listener shows a toast and starts the login
                // screen with request code 8080. Any result arrives in the hosting Activity's
                // onActivityResult, not in this view; the target screen is not opened afterwards
                // by this code.
                if (MyUtil.isLogin(mContext) != true) {
                    ToastUtil.showText(mContext, "此功能需要登录后才能使用");
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, NewLoginActivity.class), 8080);
                } else {
                    HeadBean head = new HeadBean("运动达人", new Intent(mContext, SportManActivity.class), R.mipmap.home_iconque);
                    ((Activity) mContext).startActivity(head.getIntent());
                }
            }
        });
        outdoorSport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadBean head = new HeadBean("户外运动", new Intent(mContext, OutdoorSportActivity.class), R.mipmap.home_icon08);
                ((Activity) mContext).startActivity(head.getIntent());
            }
        });
        sportMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SportMapActivity.class);
                ((Activity) mContext).startActivity(intent);
            }
        });
        information.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadBean head = new HeadBean("体育资讯", new Intent(mContext, SportKnowledgeActivity.class), R.mipmap.home_news);
                ((Activity) mContext).startActivity(head.getIntent());
            }
        });
        sportKnowledge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The knowledge and industry tiles open the same FragmentActivity and differ only
                // in the "columnName" extra.
                Intent intent = new Intent(mContext, FragmentActivity.class);
                intent.putExtra("columnName", "运动知识");
                mContext.startActivity(intent);
            }
        });
        sportIndustry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FragmentActivity.class);
                intent.putExtra("columnName", "体育产业");
                mContext.startActivity(intent);
            }
        });
        survey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate and request code as the sport-expert tile above.
                if (MyUtil.isLogin(mContext) != true) {
                    ToastUtil.showText(mContext, "此功能需要登录后才能使用");
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, NewLoginActivity.class), 8080);
                } else {
                    HeadBean head = new HeadBean("调查问卷", new Intent(mContext, SurveyActivity.class), R.mipmap.home_iconque);
                    ((Activity) mContext).startActivity(head.getIntent());
                }
            }
        });
        home_minutes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        live.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LiveListActivity.class));
            }
        });
        // Launches the Intent stored at the tapped grid position in list.
        sodukuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                LogUtil.showLogE("position:" + position);
                // Position 6 is the seventh entry added in inntGridView, the friends-and-follow
                // screen. Only that cell is gated. Its launch is deferred to the IonClick callback
                // handed to MyUtil.isDoLogin, and position is final so the callback can still read
                // it.
                if (position == 6) {
                    MyUtil.isDoLogin(((Activity) mContext), new IonClick() {//必须登录后才能使用
                        @Override
                        public void click(String value) {
                            mContext.startActivity(list.get(position).getIntent());
                        }
                    });
                } else {
                    // Every other cell, positions 0 to 5 and 7, launches directly without a login
                    // check.
                    mContext.startActivity(list.get(position).getIntent());
                }
            }
        });
    }

    /**
     * Builds the eight grid entries and attaches the adapter. Slot index 1 depends on the stored
     * version-control flag.
     */
    private void inntGridView() {
        HeadBean headBean1 = new HeadBean("场馆列表", new Intent(mContext, StadiumListActivity.class), R.mipmap.home_g01);

        SharedPreferences sp = mContext.getSharedPreferences("versionController", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Re-reads the same preference key as initView. The null check below covers a stored value
        // that Gson parses to null, such as an empty string.
        NewVersionControllerBean bean = gson.fromJson(sp.getString("controller", "{}"), NewVersionControllerBean.class);

        HeadBean headBean2 = new HeadBean("场馆预定", new Intent(mContext, VanuePreActivity.class), R.mipmap.home_g02);
        if (bean != null) {
            // A flag of 1 turns slot index 1 into the sport map with its own icon. Any other
            // value, or a missing bean, keeps venue booking there.
            if (bean.getIsNewVersion() == 1) {
                headBean2 = new HeadBean("运动地图", new Intent(mContext, SportMapActivity.class), R.mipmap.icon11);
            }
        }

        HeadBean headBean3 = new HeadBean("约战", new Intent(mContext, PKList_Activity.class), R.mipmap.home_g03);
        HeadBean headBean4 = new HeadBean("战队", new Intent(mContext, TeamActivity.class), R.mipmap.home_g04);
        HeadBean headBean5 = new HeadBean("赛事报名", new Intent(mContext, RegisMatchTabActivity.class), R.mipmap.home_g05);
        HeadBean headBean6 = new HeadBean("教练", new Intent(mContext, CoachListActivity.class), R.mipmap.home_icon112);
        HeadBean headBean7 = new HeadBean("好友关注", new Intent(mContext, CloseAndFriendsActivity.class), R.mipmap.home_g07);
        HeadBean headBean8 = new HeadBean("政策法规", new Intent(mContext, PoliciesAndRegulationsActivity.class), R.mipmap.homeicon08);
        // The add order defines grid positions 0 to 7. Inserting or moving an entry shifts which
        // cell the position-6 login check in inntEvent guards.
        list.add(headBean1);
        list.add(headBean2);
        list.add(headBean3);
        list.add(headBean4);
        list.add(headBean5);
        list.add(headBean6);
        list.add(headBean7);
        list.add(headBean8);

        adapter = new CommonAdapter<HeadBean>(mContext, list, R.layout.item_index_head) {
            @Override
            public void convert(ViewHolder helper, int position, HeadBean item) {
                // Only the icon resource is bound; the HeadBean label is not shown by this
                // adapter.
                helper.setImageResource(R.id.iv, item.getRes());
            }
        };
        sodukuGridView.setAdapter(adapter);
    }

    /**
     * Replaces the carousel content with the given items and starts it. Titles and photos are
     * passed as two parallel lists, and taps are routed by item type.
     */
    public void inntBanner(final List<IndexBannerBean.DataBean> bannerList) {
        LogUtil.showLogE("初始化轮播");
        // Clearing before addAll makes a repeated call replace the items rather than append. The
        // click handler reads this field, so it always sees the latest data.
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
        List<String> title = new ArrayList<>();
        List<String> imageList = new ArrayList<>();
        // Titles and photos are collected at the same indexes as bannerList, so carousel position
        // i always matches bannerList item i.
        for (int i = 0; i < this.bannerList.size(); i++) {
            title.add(this.bannerList.get(i).getTitle());
            imageList.add(this.bannerList.get(i).getPhoto());
        }
        LogUtil.showLogE("bannerList长度：" + this.bannerList.size());
        banner.setImages(imageList)//设置图片
                .setBannerTitles(title)//设置标题列表
                .setBannerStyle(5)//设置指示器样式
                .setImageLoader(new GlideImageLoader())//设置图片加载器
                .setBannerAnimation(DefaultTransformer.class)//设置轮播动画
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        LogUtil.showLogE("bannerList长度：" + NewIndexHeadView.this.bannerList.size() + ";点击position：" + position);
                        // The tap position indexes bannerList directly. Types other than "news"
                        // and "match" match no case and nothing opens.
                        switch (NewIndexHeadView.this.bannerList.get(position).getType()) {
                            case "news":
                                LogUtil.showLogE("点击position：" + position);
                                Intent intentInfo = new Intent(getContext(), WebViewIndex_Activity.class);
                                intentInfo.putExtra("title", "详情");
                                // An item whose is_outer is "1" opens its own external URL with
                                // the H5 token appended. Otherwise the news detail URL is built
                                // from the item id.
                                if ("1".equals(NewIndexHeadView.this.bannerList.get(position).getIs_outer())) {
                                    // The separator depends on whether a query string already
                                    // exists. "page?a=1" becomes "page?a=1&token=T", while "page"
                                    // becomes "page?token=T".
                                    if (NewIndexHeadView.this.bannerList.get(position).getOuter_url().contains("?")) {
                                        intentInfo.putExtra("url", NewIndexHeadView.this.bannerList.get(position).getOuter_url() + "&token=" + MyUtil.getH5Token(mContext));
                                        // Every branch also passes the PHOTO and SHARETITLE extras
                                        // (share image and share title), so the web screen gets
                                        // them whatever URL was chosen.
                                        intentInfo.putExtra("PHOTO", NewIndexHeadView.this.bannerList.get(position).getPhoto());//分享图标
                                        intentInfo.putExtra("SHARETITLE", NewIndexHeadView.this.bannerList.get(position).getTitle());//分享标题
                                    } else {
                                        intentInfo.putExtra("url", NewIndexHeadView.this.bannerList.get(position).getOuter_url() + "?token=" + MyUtil.getH5Token(mContext));
                                        intentInfo.putExtra("PHOTO", NewIndexHeadView.this.bannerList.get(position).getPhoto());//分享图标
                                        intentInfo.putExtra("SHARETITLE", NewIndexHeadView.this.bannerList.get(position).getTitle());//分享标题
                                    }
                                } else {
                                    intentInfo.putExtra("url", "http://app.example:10080/newsinfo/newsDetail.action?newsId=" + NewIndexHeadView.this.bannerList.get(position).getId() + "&token=" + MyUtil.getH5Token(mContext));
                                    intentInfo.putExtra("PHOTO", NewIndexHeadView.this.bannerList.get(position).getPhoto());//分享图标
                                    intentInfo.putExtra("SHARETITLE", NewIndexHeadView.this.bannerList.get(position).getTitle());//分享标题
                                }
                                ((Activity) mContext).startActivity(intentInfo);
                                break;
                            case "match":
                                LogUtil.showLogE("点击position：" + position);
                                Intent intent = new Intent(mContext, RegisMatchInfoActivity.class);
                                // Match items pass their id under the "mthId" key to the match
                                // detail screen.
                                intent.putExtra("mthId", NewIndexHeadView.this.bannerList.get(position).getId());
                                ((Activity) mContext).startActivity(intent);
                                break;
                        }
                    }
                })
                .start();
    }

    /*
    重设头部图片高度
     */
    private void setBannerHeight() {
        // Height is three fifths of the first value returned by MyUtil.getScreenSize, using
        // integer math that divides before multiplying. With 1080, 1080/5 is 216 and the height is
        // 648. With 1082 the height is also 648, because the remainder is dropped.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyUtil.getScreenSize(mContext)[0] / 5 * 3);
        banner.setLayoutParams(linearParams);
    }

    private void setAdvertising_position() {
        // One fifth of the same screen value, so 1080 gives 216 pixels, a third of the carousel's
        // 648.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyUtil.getScreenSize(mContext)[0] / 5 * 1);
        advertising_position.setLayoutParams(linearParams);
    }

    /**
     * Asks for confirmation before opening the login screen. Unlike the tile gates, it launches
     * login with plain startActivity and no request code. Cancel runs an empty listener, so the
     * dialog simply closes.
     */
    public void showAlertDialogLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("使用此功能需先进行登录操作，是否登录？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }
}
