/*
 * Hosts a web page whose URL and title arrive as intent extras, showing a blocking progress dialog
 * and a progress bar until loading reaches 100. innt reads the extras and configures WebSettings.
 * It installs a WebViewClient that routes link clicks and can push login data into the page, loads
 * the URL, and then installs the WebChromeClient that handles progress and location prompts.
 * inntEvent adds the "jump" JavaScript bridge and hands downloads to an outside activity. The
 * titleBar, progress and webView fields are filled by the view binding, so they must be set before
 * innt runs.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.DownloadUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.VirtualkeyboardHeight;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.commons.codec.digest.DigestUtils;

public class WebView_Activity extends BaseActivity_bate {
    TitleBarBate titleBar;
    View progress;
    WebView webView;
    WebSettings wSettings;
    String url;
    String title;
    /**
     * When true, the first page that finishes loading receives the user's phone and an ident
     * digest through requestMethodByApp. onPageFinished then clears the flag, so the push happens
     * at most once per activity instance.
     */
    boolean isLiveLogin;
    @Override
    protected void download() {

    }

    ProgressDialog progressDialog;
    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden on entry and resizes the window when it opens, so inputs
        // near the bottom of the page stay above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return R.layout.activity_web;
    }

    @Override
    protected void initView() {

    }

    /**
     * Receives the messages that downFile's listener posts with what 0, 1 or 11; only what 0 is
     * matched, and that case takes no action.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };
    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected void innt() {
        // innt's dialog is closed by onProgressChanged when progress reaches 100; touching outside
        // the dialog also cancels it.
        progressDialog=ProgressDialog.show(this,"","数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        LogUtil.showLogE("获取虚拟键高度："+ VirtualkeyboardHeight.getNavigationBarHeight(this));
        Intent inttteng = getIntent();
        title = inttteng.getStringExtra("title");
        url = inttteng.getStringExtra("url");
        // A missing extra reads as false, so the login push in onPageFinished is skipped.
        isLiveLogin = inttteng.getBooleanExtra("isLiveLogin",false);
        LogUtil.showLogE("url:" + url);
        titleBar.setTitle(title);

        wSettings = webView.getSettings();
        wSettings.setBuiltInZoomControls(true);
        wSettings.setUseWideViewPort(true);
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wSettings.setJavaScriptEnabled(true);
        wSettings.setAppCacheEnabled(true);
        // 使用localStorage则必须打开
        wSettings.setDomStorageEnabled(true);
        wSettings.supportMultipleWindows();
        wSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        wSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 自适应屏幕
        wSettings.setUseWideViewPort(true);
        wSettings.setLoadWithOverviewMode(true);
        // 保存密码
        wSettings.setSavePassword(true);
        wSettings.setSaveFormData(true);
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置自动加载图片
        wSettings.setLoadsImagesAutomatically(true);
        // This plain client is replaced by the one set just after loadUrl below, and only that
        // later client receives the progress and geolocation callbacks.
        webView.setWebChromeClient(new WebChromeClient());
        //允许访问文件
        wSettings.setAllowFileAccess(true);
        //设置支持缩放
        wSettings.setSupportZoom(true);
        //设置内置的缩放控件,若为false,则该WebView不可缩放
        wSettings.setBuiltInZoomControls(true);
        //设置此属性,可任意比例缩放。大视图模式
        wSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(boolean)一起解析一个页面
        wSettings.setLoadWithOverviewMode(true);
        //开启应用程序缓存
        wSettings.setAppCacheEnabled(true);
        //开启localStorage
        wSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {// Android 5.0以上不允许网页非安全方式嵌入https元素中，兼容模式只允许HTTPS中加载图片等被动HTTP内容，不加载HTTP脚本
            wSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时终止加载
            }
            // Always returns true, so the WebView never navigates on its own. Matching URLs are
            // either dialled or reloaded through loadUrl, and a URL containing none of the
            // substrings is dropped. The test matches anywhere in the string, so "https" is
            // already covered by "http".
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.showLogE("用户单击超连接:" + url);
                if (url.contains("tel") || url.contains("http") || url.contains("https")) {


                    if (url.startsWith("tel:")) {
                        // Keeps the text after the last '/', or the whole URL when there is none.
                        // For "tel:10086" lastIndexOf gives -1 and substring(0) keeps "tel:10086",
                        // which Uri.parse turns into a dial URI. ACTION_DIAL only opens the dialer
                        // with the number filled in.
                        String mobile = url.substring(url.lastIndexOf("/") + 1);

                        LogUtil.showLogE("mobile----------->" + mobile);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        //用intent启动拨打电话
                        intent.setData(Uri.parse(mobile));
                        startActivity(intent);
                    } else {
                        webView.loadUrl(url);
                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String ur) {
                super.onPageFinished(view, ur);
                if(isLiveLogin){
                    // A user id of -1 skips the push, but the flag below is still cleared, so no
                    // later page gets it either.
                    if(MyUtil.getUserId(WebView_Activity.this)!=-1L){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", MyUtil.getUn(WebView_Activity.this));
                        String token = DigestUtils.md5Hex("YOUR_IDENT_KEY");
                        jsonObject.put("ident", token);
                        // The JSON text is spliced directly into a javascript: URL, which calls
                        // the page's requestMethodByApp with an object holding phone and ident.
                        webView.loadUrl("javascript:requestMethodByApp(" + jsonObject.toString() + ")");
                    }
                    isLiveLogin = false;
                }


            }
        });
        wSettings.setDatabaseEnabled(true);
        // Private "database" directory of the app, reused below as the geolocation database path.
        String appCacheDir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        wSettings.setGeolocationEnabled(true);
        wSettings.setGeolocationDatabasePath(appCacheDir);
        wSettings.setDomStorageEnabled(true);

        //启动
        webView.loadUrl(url);

        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.showLogE("newProgress:"+newProgress);
                // The cast requires the progress view to sit inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress
                        .getLayoutParams();
                // At 100 the bar collapses to zero width and is hidden, and the request dialog is
                // dismissed; during page loading, nothing else closes that dialog.
                if (100 == newProgress) {
                    layoutParams.width = 0;
                    DialogUtils.dismissDialog(progressDialog);
                    progress.setVisibility(View.GONE);
                } else {
                    // The bar width scales with the screen width. For example, 40% on a
                    // 1080-pixel-wide screen gives 40 * 1080 / 100 = 432 pixels; multiplying
                    // before dividing keeps integer precision.
                    layoutParams.width = newProgress * MyUtil.getScreenSize(WebView_Activity.this)[0] / 100;
                    progress.setVisibility(View.VISIBLE);
                }
                progress.setLayoutParams(layoutParams);

            }
            // GPS授权
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(WebView_Activity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // retain is false, so the choice is not remembered and the prompt
                                // returns on the next request from that origin.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    @Override
    protected void inntEvent() {
        // Exposes WebEvent to page scripts under the name "jump", so a page can call jump.close().
        webView.addJavascriptInterface(new WebEvent(),"jump");
        //监听下载事件
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                //交给浏览器下载
                LogUtil.showLogE("跳转至下载："+url);
                // Downloads are not handled inside the WebView; the URL goes to whatever activity
                // can view it, usually a browser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

    }

    class WebEvent{
        @JavascriptInterface
        public void close(){
            LogUtil.showLogE("JS交互");
            // The caller receives result code 8090 when the page closes itself through the bridge.
            setResult(8090);
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the page history while there is one; only on the first page does the
        // key reach the default handling and leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

            webView.goBack();

            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //下载文件
    private void downFile(String url) {
        // Saves to the root of external storage under a fixed name. Success dismisses
        // progressDialog, and each callback posts to mHandler: what 0 on success, 11 with the
        // progress value, 1 with the exception.
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory().getAbsolutePath(), "俱乐部申请表.doc", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                LogUtil.showLogE("下载完成");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Message message = mHandler.obtainMessage();
                message.what = 0;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.showLogE("下载中");
                Message message = mHandler.obtainMessage();
                message.what = 11;
                message.obj = progress;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtil.showLogE("下载失败");
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = e;
                mHandler.sendMessage(message);
            }

        });
    }

    /**
     * 虚拟键盘的高度
     */
    public int getBottomKeyboardHeight() {
        // The real screen height minus the usable height from getMetrics, e.g. 1920 - 1794 = 126
        // pixels taken by an on-screen navigation bar. If the reflective lookup failed and left
        // zeros, the result is negative.
        int[] screenDpi = getAccurateScreenDpi();


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return screenDpi[1] - dm.heightPixels;
    }

    /**
     * 获取屏幕分辨率
     */
    public int[] getAccurateScreenDpi() {
        int[] screenResolution = new int[2];
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics is reached through reflection and reports the full physical size,
        // including system bars. On any exception the array stays {0, 0}.
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenResolution[0] = dm.widthPixels;
            screenResolution[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenResolution;
    }
}
