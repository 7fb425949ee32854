/*
 * Hosts a web page in a WebView and bridges it to native features: payment and dial links, photo
 * and video picking for file inputs, social sharing, and a web token for logged-in users. innt
 * reads the arguments, configures the WebView, and then loads the entry URL, either straight away
 * or only after getH5Token has fetched a token on a network thread and mHandler has received it.
 * appendH5TokenAndLoad always rebuilds the address from the field url and appends the token.
 * onPageFinished then clears history, updates the title and share data, and passes the token to
 * the page's getAppUserInfo script. Page script reaches the fragment through the WebEvent object
 * registered as "android", and EventBus login events repeat the token-then-load cycle.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.bean.ShareBean;
import com.telnenia.nntyj_businessweiyundong.dialog.GetVideoDialog;
import com.telnenia.nntyj_businessweiyundong.dialog.ShareDialog;
import com.telnenia.nntyj_businessweiyundong.dialog.WebCustomDialog;
import com.telnenia.nntyj_businessweiyundong.eventbusBean.AnyEventType;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.StringUtil;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.WebTokenBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.PhotoUtils;
import com.telnenia.nntyj_businessweiyundong.util.ShareUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that acts as its own ShareSDK PlatformActionListener, so share results arrive in
 * onCancel, onComplete and onError below.
 */
public class WebViewFragment extends BaseFragment implements PlatformActionListener {

    /**
     * url is the entry address from the arguments, and every token reload starts from it;
     * WebViewClient callbacks use a parameter of the same name that shadows it.
     */
    String title, url;
    public static final int REQUST_CODE = 0x56;
    WebSettings wSettings;
    WebView webView;
    TitleBarBate titleBar;
    private WebCustomDialog customDialog;

    ProgressDialog progressDialog;
    Dialog loadingDialog;

    //能否调用js
    private boolean doJsGetAppUserInfo = false;
    private boolean pageErr = false;
    /**
     * Token for the page. It is set from the server reply in mHandler, or cleared when the user is
     * logged out, and appendH5TokenAndLoad appends it to url as the token query parameter.
     */
    private String h5Token;
    //当前加载的url
    private String indexWebUrl;

    //是否清除历史记录
    private boolean doClearHistory = false;
    /**
     * Both chooser dialogs are built on first use and then reused; their listeners read fields
     * such as imageUri and uploadFiles when clicked, so they always act on the latest request.
     */
    private GetVideoDialog getPictureDialog;
    private GetVideoDialog getVideoDialog;

    String shareLogoUrl;
    ShareBean shareBean = new ShareBean();
    String shareLogoPath;
    String shareTitle;
    String shareUrl;
    private ShareDialog shareDialog;
    private ShareBean currentShareInfo;

    String shareText;

    /**
     * Only the first vararg is used as the title; any further values are ignored.
     */
    public static WebViewFragment newInstance(String url, String... title) {
        WebViewFragment mainFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (title.length > 0)
            bundle.putString("title", title[0]);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }


    /**
     * The bundle should carry the keys innt reads: url, title, shareLogoUrl, shareTitle,
     * shareLogoPath and shareUrl.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment mainFragment = new WebViewFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView(View v) {

    }

    /**
     * Installs the title bar share icon, which opens the share dialog for shareBean, the share
     * data filled in innt and updated from the page title in onPageFinished.
     */
    private void setShareBtn() {
        titleBar.setButtonOnclick(R.mipmap.share, new IonClick() {
            @Override
            public void click(String str) {
                showShare(shareBean);
            }
        });
    }


    /**
     * The default of true keeps the back button shown; innt hides it when this is false.
     */
    private boolean backAlwaysVisible = true;
    /**
     * When true, onPageStarted and onPageFinished show the back button only while the WebView has
     * history to go back to.
     */
    private boolean backVisibleByWebView = false;

    /**
     * 返回按钮是否根据WebView能否后退来显示
     */
    public void setBackVisibleByWebView(boolean backVisibleByWebView) {
        this.backVisibleByWebView = backVisibleByWebView;
    }

    /**
     * 返回按钮是否一直是显示的
     */
    public void setBackAlwaysVisible(boolean backAlwaysVisible) {
        // If the title bar is not bound yet, the stored flag is applied later in innt.
        this.backAlwaysVisible = backAlwaysVisible;
        if (titleBar != null && !this.backAlwaysVisible) {
            titleBar.setBackGone();
        }
    }

    private boolean shareVisible = true;

    /**
     * 是否显示分享按钮
     */
    public void setShareBtnVisible(boolean shareVisible) {
        // As with the back flag, the button is added now only if titleBar exists; otherwise innt
        // adds it from the stored value.
        this.shareVisible = shareVisible;
        if (this.shareVisible) {
            if (titleBar != null)
                setShareBtn();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void innt() {
        // The back button first navigates the WebView; backToFirstPage can replace this handler
        // and onPageFinished restores it.
        titleBar.setBackClick(webView);
        if (titleBar != null && !backAlwaysVisible) {
            titleBar.setBackGone();
        }
        if (shareVisible) {
            if (titleBar != null)
                setShareBtn();
        }

        // All share fields are optional; a missing title leaves shareTitle null, and
        // onPageFinished then uses the page title as the share title.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            shareLogoUrl = bundle.getString("shareLogoUrl");
            shareTitle = bundle.getString("shareTitle");
            shareLogoPath = bundle.getString("shareLogoPath");
            shareUrl = bundle.getString("shareUrl");

            // Saves the app logo to a file for share image paths. Whether the callback runs before
            // or after the lines below, shareBean ends up with the saved path, because the
            // callback writes both the field and the bean.
            ShareUtils.loadIntoBitmap(getContext(), R.mipmap.logo, new ShareUtils.BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    shareLogoPath = ShareUtils.savePicture(bitmap);
                    shareBean.setImgPath(shareLogoPath);
                }
            });

            shareBean.setTitle(shareTitle);
            shareBean.setImgUrl(shareLogoUrl);
            shareBean.setImgPath(shareLogoPath);
            // The shared link falls back to the entry url when no share URL was supplied.
            shareBean.setLink(StringUtil.isNotEmpty(shareUrl, true) ? shareUrl : url);
        }
        titleBar.setTitle(title);

        wSettings = webView.getSettings();
        // Appends a marker and the app version to the default user agent so pages can tell they
        // are running inside this app.
        String ua = webView.getSettings().getUserAgentString(); // 获取默认的User-Agent
        //端标识nnydlc_v.版本号
        wSettings.setUserAgentString(ua + "/nnydlc_v." + MyUtil.getVersion(mContext));

        // 设置可以支持缩放
        wSettings.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        wSettings.setUseWideViewPort(true);
        // 自适应屏幕
        wSettings.setLoadWithOverviewMode(true);

        // Allows scripts to open windows without a user gesture, and DOM storage and the app cache
        // let pages keep state across loads.
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView属性，能够执行Javascript脚本
        wSettings.setJavaScriptEnabled(true);
        wSettings.setAppCacheEnabled(true);
        wSettings.setDomStorageEnabled(true);
        wSettings.supportMultipleWindows();

        // 设置是否可以访问文件
        wSettings.setAllowContentAccess(true);
        wSettings.setAllowFileAccess(true);


        wSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置此属性，可任意比例缩放
        wSettings.setUseWideViewPort(true);
        // 自适应屏幕
        wSettings.setLoadWithOverviewMode(true);
        // 设置是否允许保存密码
        wSettings.setSavePassword(true);
        // 设置是否允许表单保存
        wSettings.setSaveFormData(true);
        // 允许JS自动打开窗口
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置加载网页图片
        wSettings.setLoadsImagesAutomatically(true);
        // This client is replaced by the one set below, which adds title checks, JS dialogs and
        // file choosing.
        webView.setWebChromeClient(new WebChromeClient());


        // 设置是否可以缩放
        wSettings.setSupportZoom(true);
        // 显示缩放按钮
        wSettings.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        wSettings.setUseWideViewPort(true);
        // 自适应屏幕
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setAppCacheEnabled(true);
        wSettings.setDomStorageEnabled(true);
        //https页面仅兼容加载部分http被动内容（如图片），不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, hence the version check.
            wSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Navigation, errors and page-finish handling. onPageFinished carries out the steps that
        // appendH5TokenAndLoad and mHandler set up through doClearHistory and doJsGetAppUserInfo.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //记录当前url
                indexWebUrl = url;

                LogUtil.showLogE("" + view.canGoBack());
                // canGoBack here reflects history before the new page is committed, so
                // onPageFinished repeats the check.
                if (backVisibleByWebView) {
                    if (view.canGoBack()) {
                        titleBar.setBackVisible(View.VISIBLE);
                    } else {
                        titleBar.setBackVisible(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop the load and report an error instead of
                // showing the page.
                handler.cancel();//证书错误时不继续加载
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // This callback exists only from API 23. Only 404 and 500 are logged, and the page
                // is still shown.
                int statusCode = errorResponse.getStatusCode();
                if (404 == statusCode || 500 == statusCode) {
                    LogUtil.showLogE("" + statusCode);
                }
            }

            // Resource errors from API 23 are ignored, so failed loads have no native handling
            // beyond the log above.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            // Always returns true, so the WebView never navigates by itself; ordinary links are
            // loaded explicitly with view.loadUrl at the end, and everything else is handed to
            // other apps.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false

                if (url.startsWith("alipays://platformapi/startApp?") || url.startsWith("weixin://wap/pay?")) {
                    // Payment-app schemes are opened with a VIEW intent. If no app can handle
                    // them, the exception is swallowed and the page stays as it is.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    //微信H5支付
                    Map<String, String> extraHeaders = new HashMap<>();
                    // This payment host is reloaded with an explicit Referer header, which the
                    // plain loadUrl path below would not send.
                    extraHeaders.put("Referer", "http://app.referer.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.contains("platformapi/startapp")) {
                    //支付宝支付
                    try {
                        // Matching is case-sensitive, so this branch catches lowercase startapp
                        // links that the first check misses. Parsing as an intent URI and clearing
                        // component and selector limits the launch to browsable handlers chosen by
                        // the system.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
                    //支付宝支付
                    try {
                        // Reached above API 23 only when both words appear but not adjacent as
                        // "platformapi/startapp"; it launches the same way as the branch above.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else if (url.contains("download")) {
                    //webview文件下载
                    Uri mUri = Uri.parse(url);
                    //通过Intent传给系统处理
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    // Any URL containing "download" anywhere, not only file links, is passed to
                    // the system to open.
                    startActivity(mIntent);
                } else if (url.startsWith("tel:")) {
                    //js实现打电话
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Regular links load in this WebView, so they enter its back history.
                    view.loadUrl(url);
                }
                // Also returned after payment intents fire, so the WebView itself does not try to
                // load those schemes.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                indexWebUrl = url;

                // The clearHistory call in appendH5TokenAndLoad runs before the new page is
                // committed, so the previous page can still sit in history. Clearing again here
                // leaves the fresh page as the only entry, and the back button goes back to
                // navigating the WebView.
                if (doClearHistory) {
                    view.clearHistory();
                    titleBar.setBackClick(webView);
                    doClearHistory = false;
                }


                // The loading dialog stays up across the token fetch and is dismissed once a page
                // finishes.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    DialogUIUtils.dismiss(loadingDialog);
                }

                // Titles that look like a URL are shown as empty, and the title "weixin" is
                // replaced with the Chinese text for WeChat Pay.
                title = StringUtil.isUrl(view.getTitle()) ? "" : (view.getTitle());
                if ("weixin".equals(title))
                    title = "微信支付";
                titleBar.setTitle(title);
                // A share title passed in the arguments takes precedence over the page title.
                if (shareTitle == null) {
                    shareBean.setTitle(title);
                }

                // The flag is set only by a successful token reply in mHandler, so the script runs
                // once on the first page that finishes after that reload.
                if (doJsGetAppUserInfo) {
                    doJsGetAppUserInfo = false;
                    // Gson encodes the token as a quoted, escaped JSON string, so it arrives as a
                    // valid string literal argument to the page's function.
                    webView.loadUrl("javascript:getAppUserInfo(" + new Gson().toJson(h5Token) + ")");
                }
                // Checked again after load because the back list is settled only now, including
                // after the history clearing above.
                if (backVisibleByWebView) {
                    if (view.canGoBack()) {
                        titleBar.setBackVisible(View.VISIBLE);
                    } else {
                        titleBar.setBackVisible(View.GONE);
                    }
                }

            }

        });
        wSettings.setDatabaseEnabled(true);
        wSettings.setGeolocationEnabled(true);

        wSettings.setDomStorageEnabled(true);
        // Pages call the WebEvent methods through the global object named "android".
        webView.addJavascriptInterface(new WebEvent(), "android");

        // Handles titles, JS alert and confirm dialogs, and file inputs, routing chooser requests
        // to openFileChooseProcess.
        webView.setWebChromeClient(new WebChromeClient() {

            // Below API 23 onReceivedHttpError is not called, so error pages can only be noticed
            // through their titles; a match is logged and nothing more is done.
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                //兼容6.0以下版本的接口异常
                if (Build.VERSION.SDK_INT < 23) {
                    if (s.contains("404") || s.contains("500") || s.contains("Error")) {
                        LogUtil.showLogE("cwu");
                    }
                }
            }

            // Shows the alert message in the app's own non-cancelable dialog instead of the
            // default one; returning true tells the WebView the alert has been handled.
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                if (customDialog == null) {
                    customDialog = new WebCustomDialog(mContext);
                }
                customDialog.setTitle("提示");
                customDialog.setMessage(message);
                customDialog.setCancelable(false);
                customDialog.setYesOnclickListener("确定", () -> {
                    customDialog.dismiss();
                    result.confirm();
                    if (StringUtil.isNotEmpty(message, true)) {
                        message.indexOf("登录");
                    }
                });
                customDialog.show();
                result.cancel();
                return true;
            }

            // Returning true leaves the JsResult pending until a button is tapped. Because the
            // dialog cannot be cancelled, one of the two buttons always resolves it, either
            // confirm or cancel.
            @Override
            public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
                if (customDialog == null) {
                    customDialog = new WebCustomDialog(mContext);
                }
                customDialog.setTitle("提示");
                customDialog.setMessage(message);
                customDialog.setCancelable(false);
                customDialog.setNoOnclickListener("取消", () -> {
                    customDialog.dismiss();
                    result.cancel();
                });
                customDialog.setYesOnclickListener("确定", () -> {
                    customDialog.dismiss();
                    result.confirm();
                });
                customDialog.show();
                return true;
            }

            // These openFileChooser overloads do not override anything. Older WebView versions
            // call them by name to get a single-file callback, and they store it in uploadFile for
            // onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadFile = uploadMsg;
                mAcceptType = acceptType;
                openFileChooseProcess(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadFile = uploadMsg;
                openFileChooseProcess("image");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                uploadFile = uploadMsg;
                mAcceptType = acceptType;
                openFileChooseProcess(acceptType);
            }

            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                mAcceptType = fileChooserParams.getAcceptTypes()[0];
                openFileChooseProcess(fileChooserParams.getAcceptTypes()[0]);
                // Returning true means the fragment must later call uploadFiles exactly once,
                // which happens in the dialog cancel buttons or in onActivityResult.
                return true;
            }

        });
        // Camera and storage access are requested up front, before any file input is used.
        requestPermission();

        // When logged in, the page is not loaded here; it loads only after the token reply arrives
        // in mHandler. When logged out, it loads at once with an empty token.
        if (MyUtil.isLogin(mContext)) {
            getH5Token();
        } else {
            h5Token = "";
            appendH5TokenAndLoad();
        }
    }

    /**
     * Registration here is paired with the unregister call in onDestroy; onLoginChange receives
     * the events.
     */
    @Override
    protected void inntEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void download() {

    }

    /**
     * Single-file callback from the older API and multi-file callback from API 21. Only one is
     * normally set for a given chooser request, and each is cleared to null after being answered.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    //拍照路径
    private Uri imageUri;
    /**
     * Accept type of the current request. onActivityResult uses it to decide whether an empty
     * result should fall back to the photo path.
     */
    private String mAcceptType;

    //拍照上传
    private int getPictureMethod = 1;
    /**
     * Chooser mode values: 1 shows only capture, 2 only local files, and any other value shows
     * both; page script can change them through WebEvent.
     */
    private int getVideoMethod = 1;


    /**
     * 打开内容选取器
     */
    private void openFileChooseProcess(String acceptType) {
        // Any accept type containing "video" opens the video dialog; everything else, including an
        // empty type, goes to the photo dialog.
        if (acceptType.contains("video")) {
            if (getVideoDialog == null) {
                getVideoDialog = new GetVideoDialog(getContext(), R.style.MyDialog);
                createGetVidoItem();
                // Item taps start capture or a video picker under request code 86, the same code
                // onActivityResult checks, so the result reaches the pending callback.
                getVideoDialog.setNoOnclickListener(new GetVideoDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick(int position, String itemName) {
                        getVideoDialog.dismiss();
                        if ("拍摄".equals(itemName)) {
                            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(takeVideoIntent, 86);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, 86);
                        }
                    }
                });

                // The dialog's yes button acts as cancel: it answers any pending callback with
                // null, so the page receives no file.
                getVideoDialog.setYesOnclickListener(new GetVideoDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick() {
                        getVideoDialog.dismiss();
                        if (uploadFile != null) {
                            uploadFile.onReceiveValue(null);
                            uploadFile = null;
                        }
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }
                });
            }
            getVideoDialog.show();

        } else {
            //从内存卡中去选取
            //设定一个临时拍照路径
            File imageStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            // A new photo destination is prepared for every request, and the camera listener reads
            // this field when tapped. From API 24 a FileProvider content URI is used, because file
            // URIs cannot be shared with other apps there; the authority must match the provider
            // declared by the app.
            imageUri = Uri.fromFile(imageStorageDir);
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", imageStorageDir);
            }

            if (getPictureDialog == null) {
                getPictureDialog = new GetVideoDialog(getContext(), R.style.MyDialog);
                createGetPictureItem();
                // The camera path writes to imageUri, while the gallery path returns the chosen
                // URI in the result intent; both use request code 86.
                getPictureDialog.setNoOnclickListener(new GetVideoDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick(int position, String itemName) {
                        if ("拍照".equals(itemName)) {
                            PhotoUtils.takePicture(getActivity(), imageUri, 86);
                        } else {
                            PhotoUtils.openPic(getActivity(), 86);
                        }
                        getPictureDialog.dismiss();
                    }
                });

                // Same null answer as the video dialog, so cancelling releases the page's pending
                // file input.
                getPictureDialog.setYesOnclickListener(new GetVideoDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick() {
                        getPictureDialog.dismiss();
                        if (uploadFile != null) {
                            uploadFile.onReceiveValue(null);
                            uploadFile = null;
                        }
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }
                });
                getPictureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            getPictureDialog.show();
        }
    }

    /**
     * Does nothing until the dialog exists; when the dialog is first built it calls this, so a
     * mode set earlier from script still applies. For example, mode 3 falls to default and lists
     * both items.
     */
    private void createGetPictureItem() {
        if (null != getPictureDialog) {
            ArrayList<String> strings = new ArrayList<>();
            switch (getPictureMethod) {
                case 1:
                    strings.add("拍照");
                    break;
                case 2:
                    strings.add("本地图片");
                    break;
                default:
                    strings.add("拍照");
                    strings.add("本地图片");
                    break;
            }
            getPictureDialog.setNames(strings);
        }
    }

    /**
     * Same as createGetPictureItem for the video dialog, driven by getVideoMethod.
     */
    private void createGetVidoItem() {
        if (null != getVideoDialog) {
            ArrayList<String> strings = new ArrayList<>();
            switch (getVideoMethod) {
                case 1:
                    strings.add("拍摄");
                    break;
                case 2:
                    strings.add("本地视频");
                    break;
                default:
                    strings.add("拍摄");
                    strings.add("本地视频");
                    break;
            }
            getVideoDialog.setNames(strings);
        }
    }

    /**
     * Delivers the picked or captured file to whichever WebView callback is waiting, then clears
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 86) {
            if (resultCode == Activity.RESULT_OK) {
                //如果选取的是拍照，data可能为null，此时使用拍照路径
                Uri contentUri = data == null ? null : data.getData();
                // The older single-file callback gets the returned URI as is, which can be null
                // after a camera capture.
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(contentUri);
                    uploadFile = null;
                }

                // For the multi-file callback, a picture result without a data URI is taken to be
                // a camera shot and answered with imageUri. For example, a photo taken by the
                // camera returns no data, so the page receives the prepared file. Video results
                // are always passed through as returned.
                if (uploadFiles != null) {
                    contentUri = data == null ? null : data.getData();
                    if (mAcceptType.contains("video")) {
                        uploadFiles.onReceiveValue(new Uri[]{contentUri});
                    } else if (contentUri != null) {
                        uploadFiles.onReceiveValue(new Uri[]{contentUri});
                    } else {
                        uploadFiles.onReceiveValue(new Uri[]{imageUri});
                    }
                    uploadFiles = null;
                }
            }

            // A cancelled picker answers with null so the WebView is not left with a pending
            // callback.
            if (uploadFile != null || uploadFiles != null) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(null);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        uploadFiles.onReceiveValue(null);
                        uploadFiles = null;
                    }
                }
            }

        }
    }

    /**
     * The result is only used to show a toast when access is denied; picking still proceeds
     * without the permissions.
     */
    public void requestPermission() {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The toast appears only when quick is false.
                        if (!quick) {
                            ToastUtil.show("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Methods exposed to page script. The WebView calls them on a background thread, not the UI
     * thread.
     */
    public class WebEvent {

        /**
         * When logged in this starts a token fetch, which reloads the page and then calls the
         * page's getAppUserInfo with the token; when logged out it opens the login screen. The
         * returned string is the same fixed value in both cases.
         */
        @JavascriptInterface
        public String getAppUserInfo() {
            String mUserId = "hello world";
            if (MyUtil.isLogin(getContext())) {
                getH5Token();

            } else {
                startActivity(new Intent(mContext, NewLoginActivity.class));
            }
            return mUserId;
        }

        @JavascriptInterface
        public void shareAction(String share) {
            // The page passes share data as JSON; fields missing from the JSON stay unset in the
            // ShareBean.
            ShareBean share1 = new Gson().fromJson(share, ShareBean.class);
            // Posted to mHandler so the dialog is built on the thread that created the handler,
            // not the bridge thread.
            mHandler.post(() -> showShare(share1));
        }

        @JavascriptInterface
        public void backToFirstPage() {
            // Replaces the back button handler: the next tap reloads the entry url with the token
            // and clears history. onPageFinished then puts WebView back navigation back in place.
            titleBar.setBackClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //刷新并清除所有的历史记录
                    doClearHistory = true;
                    appendH5TokenAndLoad();
                }
            });
        }

        /**
         * 拍照方式，1:拍照，2:本地获取，其他:弹窗选择
         */
        @JavascriptInterface
        public void setGetPictureMethod(int method) {
            // Also rebuilds the dialog items if the dialog already exists, so the next chooser
            // shows the new mode.
            getPictureMethod = method;
            createGetPictureItem();
        }

        /**
         * 获取视频方式，1:拍摄，2:本地获取，其他:弹窗选择
         */
        @JavascriptInterface
        public void setGetVidoMethod(int method) {
            // Same as setGetPictureMethod, for the video chooser.
            getVideoMethod = method;
            createGetVidoItem();
        }

    }

    /**
     * Receives the token request outcome from getH5Token's network thread and also runs posted
     * Runnables such as shareAction's dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fetch failure: all loading indicators are closed and the user is notified. The
                // page is not loaded in this case.
                case 0://连接失败
                    DialogUtils.dismissDialog(progressDialog);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        DialogUIUtils.dismiss(loadingDialog);
                    }
                    ToastUtil.showText(getContext(), "请求失败，请检查网络");
                    NetUtils.connetNet(getContext());
                    break;
                // Successful reply: the JSON is parsed into WebTokenBean, and only a return code
                // of 0 leads to storing the token and reloading. Malformed JSON or a missing data
                // object throws, the exception is swallowed, and nothing loads.
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        DialogUIUtils.dismiss(loadingDialog);
                    }
                    try {
                        String data = (String) msg.obj;
                        WebTokenBean webTokenBean = new Gson().fromJson(data, WebTokenBean.class);
                        if (webTokenBean.getReturnCode() == 0) {
                            LogUtil.showLogE("==== h5token received");

                            // The token is also saved under "h5token" in the "userInfo"
                            // preferences, in private mode 0; commit writes it synchronously.
                            SharedPreferences config = mContext.getSharedPreferences("userInfo", 0);
                            SharedPreferences.Editor edit = config.edit();
                            edit.putString("h5token", webTokenBean.getData().getToken());
                            edit.commit();

                            h5Token = webTokenBean.getData().getToken();

                            // The flag must be set before the reload so that onPageFinished for
                            // the new page hands the token to the script.
                            doJsGetAppUserInfo = true;
                            appendH5TokenAndLoad();
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };


    /**
     * Turns ShareSDK results into toasts on the thread that created this handler: 1 for success, 2
     * for cancelled, 3 for failure.
     */
    Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show("分享成功");
                    break;
                case 2:
                    ToastUtil.show("取消分享");
                    break;
                case 3:
                    ToastUtil.show("分享失败");
                    break;
            }

        }
    };

    boolean isdownload;

    /**
     * Runs the token request on ThreadTask's network thread and reports back through mHandler with
     * what 1 and the reply string, or what 0 on any exception.
     */
    private void getH5Token() {
        if (isdownload)
            return;
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap<>();
                // The request sends the logged-in user's app token; the endpoint replies with JSON
                // that mHandler parses as WebTokenBean.
                map.put("token", MyUtil.getUserToken(mContext));

                Message message = new Message();
                try {
                    PublicParams publicParams = new PublicParams("/appUserTonken/getWebToken");
                    String s = RMIClient.invoke(publicParams, map);
                    isdownload = false;
                    LogUtil.showLogE("请求h5koken完成");
                    message.what = 1;
                    message.obj = s;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    isdownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }, 1000);
    }

    /**
     * Null share data is ignored and no dialog is shown.
     */
    private void showShare(ShareBean shareInfo) {
        if (shareInfo == null) return;
        // Stored in a field because the dialog and its listener are created only once; each click
        // reads the most recent data passed here.
        currentShareInfo = shareInfo;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getContext(), R.style.MyDialog);
            shareDialog.setNoOnclickListener(new ShareDialog.onNoOnclickListener() {

                @Override
                public void onNoClick(int position) {
                    ShareBean shareInfo = currentShareInfo;
                    // Every platform gets the title, link, description and both the local and
                    // remote image.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(shareInfo.getTitle());
                    sp.setTitleUrl(shareInfo.getLink()); // 标题的超链接
                    sp.setText(shareInfo.getDesc());
                    sp.setImagePath(shareInfo.getImgPath());
                    sp.setImageUrl(shareInfo.getImgUrl());
                    // Positions map to platforms: 0 Wechat, 1 WechatMoments, 2 QZone, 3 QQ. Any
                    // other position falls back to WechatMoments without the link URL or share
                    // type 4 set.
                    Platform pf = ShareSDK.getPlatform(WechatMoments.NAME);
                    if (position == 0) {
                        pf = ShareSDK.getPlatform(Wechat.NAME);
                        sp.setShareType(4);
                        sp.setUrl(shareInfo.getLink());
                    }
                    if (position == 1) {
                        sp.setUrl(shareInfo.getLink());
                        pf = ShareSDK.getPlatform(WechatMoments.NAME);
                        sp.setShareType(4);
                    }
                    if (position == 2) {
                        pf = ShareSDK.getPlatform(QZone.NAME);
                    }
                    if (position == 3) {
                        pf = ShareSDK.getPlatform(QQ.NAME);
                    }

                    // Results come back to this fragment's onCancel, onComplete and onError, which
                    // forward them to handlerShare.
                    pf.setPlatformActionListener(WebViewFragment.this); // 设置分享事件回调
                    // 执行分享
                    pf.share(sp);
                    shareDialog.dismiss();
                }
            });
            //设置确定按钮
            shareDialog.setYesOnclickListener(new ShareDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    /**
     * Each result is forwarded with a message code, so the toast is shown on the handler's thread.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        handlerShare.sendEmptyMessage(2);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        handlerShare.sendEmptyMessage(1);
    }

    /**
     * The error text is attached to the message, but handlerShare shows only the generic failure
     * toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message message = new Message();
        message.what = 3;
        message.obj = throwable.getMessage();
        handlerShare.sendMessage(message);
    }

    /**
     * Builds the entry url with the token and loads it, clearing history so the reloaded page
     * becomes the first entry. Nothing happens when url is null or blank.
     */
    private void appendH5TokenAndLoad() {
        if (StringUtil.isNotEmpty(url, true)) {
            StringBuilder stringBuilder = new StringBuilder(url);
            if (url.indexOf("?") < 0) {
                stringBuilder.append("?");
                stringBuilder.append("token=");
                stringBuilder.append(h5Token);
            } else if (url.indexOf("?token=") == (url.length() - "?token=".length())) {
                stringBuilder.append(h5Token);
            } else if (url.indexOf("?") == (url.length() - 1)) {
                stringBuilder.append("token=");
                stringBuilder.append(h5Token);
            } else if (url.indexOf("?") > 0 && url.indexOf("?") < (url.length() - 1)) {
                stringBuilder.append("&token=");
                stringBuilder.append(h5Token);
            }
            // The flag makes onPageFinished clear history again once the new page is committed,
            // because this early clearHistory cannot remove the page being left.
            doClearHistory = true;
            webView.clearHistory();
            webView.loadUrl(stringBuilder.toString());
        }
    }

    /**
     * Only type 1 events act here, treated as a login state change.
     */
    @Subscribe
    public void onLoginChange(AnyEventType anyEventType) {
        if (null != anyEventType) {
            // Logging in fetches a token and reloads through mHandler; logging out drops the token
            // and reloads the entry page at once.
            if (anyEventType.type == 1) {
                if (MyUtil.isLogin(mContext)) {
                    getH5Token();
                } else {
                    h5Token = "";
                    appendH5TokenAndLoad();
                }
            }
        }
    }

    /**
     * Unregisters the EventBus subscription made in inntEvent, so events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
