/*
 * Runs the home feed screen: a paged news list under a header view that carries a banner, plus a
 * one-shot location fix and an app update check. download() starts three background requests (news
 * page, carousel, version). Each posts a result code to mHandler, which parses the JSON with Gson
 * on the handler's thread and updates the list, refreshes the banner or offers an update. The page
 * field ties the parts together: pull-down sets it to 1 so the handler clears the list before
 * appending, and pull-up increments it so results are appended. Accepting an update passes the URL
 * to downFile, which shows download progress and then calls installApk to hand the file to the
 * system installer.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.dialog.CustomDialog;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.IndexBannerBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.NewsBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.VersionBean;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.NewIndexHeadView;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.ScanActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DownloadUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.sunfusheng.marqueeview.MarqueeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Implements AMapLocationListener so that the fragment itself receives the callbacks of the client
 * created in startLocation.
 */
public class NewIndexFragment extends BaseFragment implements AMapLocationListener {


    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;


    Context mContext;
    /**
     * One-based page number sent with each news request; mHandler clears list only when it is 1.
     */
    int page = 1;
    CommonAdapter<NewsBean.DataBean.ListBean> adapter;
    /**
     * Backing data of adapter; mHandler changes it and then calls notifyDataSetChanged, and the
     * item click listener indexes into it.
     */
    List<NewsBean.DataBean.ListBean> list = new ArrayList<>();
    List<IndexBannerBean.DataBean> bannerList = new ArrayList<>();
    List<CharSequence> BannerTitleList = new ArrayList<>();
    NewIndexHeadView indexHeadView;
    private boolean isFlipping = false;
    private int index = 0;
    /**
     * Starting coordinates, kept until a successful fix in onLocationChanged overwrites them.
     */
    double latitude = 22.82402039;
    double longitude = 108.32000732;
    MarqueeView mTextSwitcher;
    boolean isRefresh;
    /**
     * download() returns at once while this is true; each worker thread sets it back to false when
     * its request ends.
     */
    boolean isdownload;
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected int getLayoutId() {
        // mContext is assigned only here and is later read by the adapter, the location client,
        // the handler and the dialogs, so they rely on this method having been called first.
        mContext = getContext();
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * Only incremented, in case 2 of mHandler, where it caps that loop at five iterations.
     */
    int faiTimes = 0;

    @Override
    protected void innt() {
        titleBar.setBackGone();
        titleBar.setTitle("运动绿城");
        titleBar.setButtonOnclick(R.mipmap.scan, new IonClick() {
            @Override
            public void click(String id) {
                Intent intent = new Intent(getContext(), ScanActivity.class);
                getContext().startActivity(intent);

            }

        });


        // BOTH enables pull-down, which reloads the first page, and pull-up, which fetches the
        // next one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page back at 1, the handler clears list before adding the fresh results.
                page = 1;
                download();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, so the server is asked for the next 20
                // items and the handler appends them.
                page++;
                download();
                isRefresh = true;
            }
        });
        // Binds each news item to item_newstype_3: a null title is shown as an empty string, and
        // the photo is drawn with corner radius 5 and margin 0.
        adapter = new CommonAdapter<NewsBean.DataBean.ListBean>(mContext, list, R.layout.item_newstype_3) {
            @Override
            public void convert(ViewHolder helper, int position, NewsBean.DataBean.ListBean item) {
                helper.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                helper.setText(R.id.time, MyUtil.getCurrentY_M_d(item.getPublish_time()));
                Glide.with(getContext()).load(item.getPhoto()).bitmapTransform(new RoundedCornersTransformation(getContext(), 5, 0, RoundedCornersTransformation.CornerType.ALL)).into((ImageView) helper.getConvertView().findViewById(R.id.iv));
            }
        };


        // The header view is added to the inner ListView, so click positions include header rows
        // and the click listener must subtract the header offset.
        indexHeadView = new NewIndexHeadView(mContext);
        mTextSwitcher = indexHeadView.findViewById(R.id.text_switcher);
        listView.getRefreshableView().addHeaderView(indexHeadView);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        startLocation();
    }

    private void startLocation() {

        // The null check ensures that repeated calls create only one client; onDestroy sets the
        // field back to null.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            // Fixes arrive in onLocationChanged, which stops the client after the first successful
            // one.
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the client before the superclass teardown, then clears the field so a
        // later startLocation would build a new client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    @Override
    protected void inntEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.showLogE("position:" + position);
                // Positions below 2 are treated as header rows, and positions past the data are
                // ignored; for example, position 2 maps to list index 0.
                if (position < 2 || position - 2 >= list.size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), WebViewIndex_Activity.class);
                intent.putExtra("title", "详情");
                // Outer items open their own URL with the token appended. "&" is used when the URL
                // already has a query string, so "a?b=1" becomes "a?b=1&token=…", while "a"
                // becomes "a?token=…".
                if ("1".equals(list.get(position - 2).getIs_outer())) {
                    intent.putExtra("PHOTO", list.get(position - 2).getPhoto());
                    intent.putExtra("SHARETITLE", list.get(position - 2).getTitle());
                    if (list.get(position - 2).getOuter_url().contains("?")) {
                        intent.putExtra("url", list.get(position - 2).getOuter_url() + "&token=" + MyUtil.getH5Token(mContext));

                    } else {
                        intent.putExtra("url", list.get(position - 2).getOuter_url() + "?token=" + MyUtil.getH5Token(mContext));

                    }
                } else {
                    // Other items open the detail page by news id. The list offset follows the
                    // header count: 2 headers use position-2 and 1 header uses position-1, and any
                    // other count leaves no url extra.
                    switch (listView.getRefreshableView().getHeaderViewsCount()) {
                        case 2:
                            intent.putExtra("url", "http://app.sportscity.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 2).getNews_id() + "&token=" + MyUtil.getH5Token(mContext));
                            intent.putExtra("PHOTO", list.get(position - 2).getPhoto());
                            intent.putExtra("SHARETITLE", list.get(position - 2).getTitle());
                            break;
                        case 1:
                            intent.putExtra("url", "http://app.sportscity.example:10080/newsinfo/newsDetail.action?newsId=" + list.get(position - 1).getNews_id() + "&token=" + MyUtil.getH5Token(mContext));
                            intent.putExtra("PHOTO", list.get(position - 1).getPhoto());
                            intent.putExtra("SHARETITLE", list.get(position - 1).getTitle());
                            break;
                    }

                }


                startActivity(intent);

            }
        });
    }

    @Override
    protected void download() {
        // Stops overlapping loads while the flag is set.
        if (isdownload) {
            LogUtil.showLogE("正在下载中：" + isdownload);

            return;
        }
        // The dialog is kept in the progressDialog field so that mHandler can dismiss it when a
        // news result (1) or a failure (2) arrives.
        progressDialog = DialogUIUtils.showLoading(mContext, "加载中...", false, true, true, true).show();
        // Each runnable sends its own code to mHandler: 1 for news, 5 for the carousel, 6 for the
        // version check. Any exception sends 2 instead.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("page", page);
                // Asks for 20 items per page, starting at the current value of page.
                params.put("length", 20);
                Message message = new Message();
                try {
                    String RMIResult = RMIClient.invoke(new PublicParams("/newsinfo/listGoot"), params);
                    isdownload = false;
                    LogUtil.showLogE("热点资讯结果:" + RMIResult);
                    message.what = 1;
                    message.obj = RMIResult;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("热点资讯失败:");
                    isdownload = false;
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);


        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();


                Message message = new Message();
                try {
                    // The carousel request carries no parameters.
                    String RMIResult = RMIClient.invoke(new PublicParams("/newsinfo/carouselFigure"), map);
                    isdownload = false;
                    LogUtil.showLogE("请求轮播:" + RMIResult);
                    message.what = 5;
                    message.obj = RMIResult;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("请求轮播失败:");
                    isdownload = false;
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);

        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Sends the installed version, and the reply decides whether an update is offered.
                params.put("version", MyUtil.getVersion(mContext));
                Message message = new Message();
                try {
                    String RMIResult = RMIClient.invoke(new PublicParams("/appVersion/version"), params);
                    isdownload = false;
                    LogUtil.showLogE("版本查询结果:" + RMIResult);
                    message.what = 6;
                    message.obj = RMIResult;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("请求版本失败:");
                    isdownload = false;
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A no-argument Handler uses the looper of the thread that creates it, so handleMessage runs
     * there and can update views when that thread is the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores results that arrive after the fragment has been detached, when there is no
            // context to use.
            if (getContext() == null) {
                return;
            }
            NewsBean bean = null;
            switch (msg.what) {
                // A returnCode of 0 appends the items (after clearing on page 1). Any other code
                // shows the server message, and a parse error is only logged. In every case the
                // loading dialog and the refresh animation are ended first.
                case 1:
                    LogUtil.showLogE("关闭Dialog");
                    DialogUIUtils.dismiss(progressDialog);
                    listView.onRefreshComplete();
                    String content = (String) msg.obj;
                    try {
                        bean = new Gson().fromJson(content, NewsBean.class);
                        if (bean.getReturnCode() == 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            if (bean.getData().getList().size() != 0) {
                                for (NewsBean.DataBean.ListBean dataBean : bean.getData().getList()) {
                                    list.add(dataBean);
                                }
                            }

                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.showText(mContext, bean.getMessage());
                        }
                    } catch (Exception e) {
                        LogUtil.showLogE("IndexFragment页面解析异常");
                    }

                    break;
                // Reached when any of the three requests throws; it closes the loading dialog and
                // ends the pull-to-refresh animation.
                case 2:
                    LogUtil.showLogE("请求出错");
                    DialogUIUtils.dismiss(progressDialog);


                    listView.onRefreshComplete();
                    while (faiTimes < 5) {
                        NetUtils.connetNet(getContext().getApplicationContext());
                        download();
                        isdownload = true;
                        faiTimes++;

                    }
                    break;
                // Replaces the banner data as a whole and passes it to the header view; any parse
                // error is ignored.
                case 5:
                    try {
                        String content1 = (String) msg.obj;
                        IndexBannerBean bean1 = new Gson().fromJson(content1, IndexBannerBean.class);
                        bannerList.clear();
                        if (bean1.getData().size() != 0) {
                            bannerList.addAll(bean1.getData());
                        }
                        indexHeadView.inntBanner(bannerList);
                    } catch (Exception e) {

                    }
                    break;
                case 6:
                    try {
                        String content2 = (String) msg.obj;
                        VersionBean bean2 = new Gson().fromJson(content2, VersionBean.class);

                        if (bean2.getReturnCode() == 0) {
                            LogUtil.showLogE("====" + bean2.getData().getUrl());
                            // An update is offered only when isUpdate is "1". The dialog can't be
                            // cancelled, so the user must choose "later", which only closes it, or
                            // "now", which closes it and starts downFile.
                            if ("1".equals(bean2.getData().getIsUpdate())) {
                                CustomDialog dialog=new CustomDialog(mContext);
                                dialog.setTitle(bean2.getData().getAlertMessage());
                                dialog.setMessage(bean2.getData().getDetail());
                                dialog.setCancelable(false);
                                dialog.setNoOnclickListener("稍后更新", () -> {
                                    dialog.dismiss();

                                });
                                dialog.setYesOnclickListener("马上更新", () -> {
                                    dialog.dismiss();
                                    downFile(bean2.getData().getUrl(), mContext);

                                });
                                dialog.show();
                            }
                        } else {
                            ToastUtil.show(bean2.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * On error code 0, the fix is written both to the host MainActivity's fields and to this
     * fragment's latitude and longitude. A non-zero code is only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {


        if (aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                LogUtil.showLogE("经纬:" + latitude + "|" + longitude);

                LogUtil.showLogE("城市:" + aMapLocation.getCity());
                ((MainActivity) getActivity()).loc_Latitude = latitude;
                ((MainActivity) getActivity()).loc_Longitude = longitude;

                LogUtil.showLogE("区位" + aMapLocation.getDistrict());
                LogUtil.showLogE("城市id:" + aMapLocation.getCityCode());
                LogUtil.showLogE("info" + aMapLocation.toString());

                this.latitude = latitude;
                this.longitude = longitude;
                // Stopping here means that only the first successful fix is used.
                mLocationClient.stopLocation();

            } else {
                LogUtil.showLogE("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }

    }

    /**
     * Written by download() and read by mHandler when a request finishes.
     */
    public Dialog progressDialog;


    /**
     * 下载文件，完成后安装
     *
     * @param url
     */
    public static void downFile(String url, Context mContext) {
        LogUtil.showLogE("downurl=" + url);
        // The maximum is 100, so the values that DownloadUtil passes to onDownloading are shown as
        // a share of 100. The dialog can't be cancelled, so it stays until the download succeeds
        // or fails.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // On success the dialog is closed and the file goes to installApk; on failure the dialog
        // is closed and a toast is shown.
        DownloadUtil.get().download(mContext, url, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                installApk(file, mContext);
            }

            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showText(mContext, "下载失败");
            }
        });

    }

    public static void installApk(File file, Context context) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // Above API level M (that is, API 24 and later), the file is shared as a FileProvider
        // content URI with read permission granted. The authority string must match a provider
        // declared under that name. Older versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(context, "com.telnenia.nntyj_businessweiyundong.provider", file);
            // The intent is rebuilt, which replaces the one set up above; FLAG_ACTIVITY_NEW_TASK
            // lets a non-activity context start it.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //执行的数据类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Added on both branches, since the caller may pass any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
