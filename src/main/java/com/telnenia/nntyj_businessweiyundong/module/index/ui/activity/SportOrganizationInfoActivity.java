/*
 * Shows the details of one club whose id arrives as the "clubId" intent extra. download shows a
 * progress dialog and calls RMIClient on a worker thread for "/orgClub/getClub". It then posts
 * either the JSON string (what 1) or a failure marker (what 0) to mHandler. mHandler dismisses the
 * dialog and, on success, parses the JSON into ClubInfoBean. It fills the text views, renders the
 * club description as HTML in the WebView and loads the logo through Glide. onDestroy empties,
 * detaches and destroys the WebView.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.ClubInfoBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SportOrganizationInfoActivity extends BaseActivity {

    TitleBar titleBar;

    // 体育部名称
    TextView clubName;

    WebView webView;

    /**
     * Kept from initView, where the WebView is set up once for the HTML club description.
     */
    WebSettings webSettings;

    // 体育部logo
    ImageView logo;

    /**
     * Always loaded from a fixed path under the media_server string resource, no matter what the
     * server returns.
     */
    ImageView logotest;

    // 入驻时间
    TextView applyTime;

    // 联系人
    TextView contacts;

    // 联系电话
    TextView contactNumber;

    // 地址
    TextView clubAddr;

    // 进度条
    ProgressDialog progressDialog;

    // 由活动传递过来的clubId;
    long clubId;

    @Override
    protected void initView() {

        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能

        webSettings.setJavaScriptEnabled(true);

        webSettings.setTextSize(WebSettings.TextSize.LARGEST);//设置字体大小

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sportorganizationinfo;
    }

    @Override
    protected void innt() {
        // The -1 default is not checked here; download sends whatever value was read.
        clubId = getIntent().getLongExtra("clubId", -1);

        titleBar.setTitle("体育组织详情");
        titleBar.setBg(R.mipmap.tittle);

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

        // Only mHandler dismisses this dialog, on either success or failure, so every outcome of
        // the worker thread must post a message.
        progressDialog = ProgressDialog.show(this, "", "数据请求中....");
        progressDialog.setCanceledOnTouchOutside(false);

        // RMIClient.invoke returns the response only when the call completes, so it runs on a
        // worker thread and hands its result to mHandler instead of touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    // The long clubId is autoboxed into the Object-valued params map.
                    params.put("clubId", clubId);

                    String s = RMIClient.invoke(new PublicParams("/orgClub/getClub"), params);

                    LogUtil.showLogE("clubId:" + clubId + ";查询俱乐部详情接口():" + s);

                    Message message = new Message();
                    message.what = 1;
                    message.obj = s;

                    mHandler.sendMessage(message);

                } catch (RemoteInvokeException e) {

                    LogUtil.showLogE("查询俱乐部详情接口():请求失败");
                    e.printStackTrace();

                    Message message = new Message();
                    // A failure message carries no obj; case 0 only needs the what code.
                    message.what = 0;

                    mHandler.sendMessage(message);

                }
            }
        }).start();

    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the main thread and may update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // After dismissing the dialog, the activity is handed to NetUtils.connetNet in
                    // place of showing data.
                    NetUtils.connetNet(SportOrganizationInfoActivity.this);
                    break;

                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String jsonStr = (String) msg.obj;

                    // Any parse error, or a null data object, is caught and ignored, so fields set
                    // before the failure stay and the rest keep their layout values.
                    try {
                        ClubInfoBean clubInfoBean = new Gson().fromJson(jsonStr, ClubInfoBean.class);

                        // Every null field becomes an empty string. The description is rendered as
                        // HTML with no base URL, so relative links inside it have nothing to
                        // resolve against.
                        webView.loadDataWithBaseURL(null, clubInfoBean.getData().getClubDesc() == null ? "" : clubInfoBean.getData().getClubDesc(), "text/html", "utf-8", null);
                        clubName.setText(clubInfoBean.getData().getClubName() == null ? "" : clubInfoBean.getData().getClubName());
                        applyTime.setText(clubInfoBean.getData().getApplyTime() == null ? "" : clubInfoBean.getData().getApplyTime());
                        contacts.setText(clubInfoBean.getData().getContacts() == null ? "" : clubInfoBean.getData().getContacts());
                        contactNumber.setText(clubInfoBean.getData().getContactNumber() == null ? "" : clubInfoBean.getData().getContactNumber());
                        clubAddr.setText(clubInfoBean.getData().getClubAddr() == null ? "" : clubInfoBean.getData().getClubAddr());

                        Glide.with(SportOrganizationInfoActivity.this).load(getString(R.string.media_server) + "/filesvr/resources/pics/ViewPics/2017/0309/1489044191971_450_480_.jpg?r=7251139705423929529&t=911fe9dcb46e05a9e4904cc410655b16").into(logotest);
                        // The logo URL from the response is passed to Glide exactly as received.
                        Glide.with(SportOrganizationInfoActivity.this).load(clubInfoBean.getData().getClubLogo()).into(logo);

                    } catch (Exception e) {
                    }

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is blanked and its history cleared first, then removed from its parent
        // before destroy() is called. It is nulled last so a second pass skips this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

    }

}
