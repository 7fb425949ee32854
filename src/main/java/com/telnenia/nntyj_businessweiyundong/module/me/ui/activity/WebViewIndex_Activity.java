/*
 * Shows a web page in a WebView and links the page's JavaScript to native features such as file
 * picking, sharing and an app token. innt reads the title, URL and share extras from the launching
 * Intent, configures the WebView, installs its clients and the "app" bridge, loads the URL, then
 * asks for permissions and starts the background token request. The token comes back through
 * mHandler, which saves it and passes it into the page by calling the page's getAppUserInfo
 * function. File inputs on the page go through openFileChooseProcess to a picture or video choice
 * dialog, and the chosen file comes back in onActivityResult, which answers the pending uploadFile
 * or uploadFiles callback. The title-bar share button opens a share dialog, and the activity, as
 * the share listener, posts each outcome to handlerShare for a toast.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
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

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.dialog.GetVideoDialog;
import com.telnenia.nntyj_businessweiyundong.dialog.ShareDialog;
import com.telnenia.nntyj_businessweiyundong.dialog.WebCustomDialog;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.WebTokenBean;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.PhotoUtils;
import com.telnenia.nntyj_businessweiyundong.util.ShareUtils;
import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.VirtualkeyboardHeight;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewIndex_Activity extends BaseActivity_bate implements PlatformActionListener {
    /**
     * Starts from the "title" extra and is overwritten with the document title every time a page
     * finishes loading.
     */
    String title;
    /**
     * The address loaded at start, and also the link put into every share, so a share always
     * points at the first URL and not at the page currently shown.
     */
    String url;

    ProgressDialog progressDialog;

    WebView webView;

    @Override
    protected void initView() {
    }

    TitleBarBate titleBar;

    @Override
    protected void innTtitleBar() {
        // The info string passed to the click callback is ignored, and every click only opens the
        // share dialog.
        titleBar.setButtonOnclick(R.mipmap.share, new IonClick() {
            @Override
            public void click(String info) {
                showShare();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The window flags are set here as a side effect of supplying the layout id. ADJUST_RESIZE
        // shrinks the window when the keyboard opens, so page inputs can stay visible, and
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_webjs;
    }

    @Override
    protected void innt() {
        LogUtil.showLogE("获取虚拟键高度：" + VirtualkeyboardHeight.getNavigationBarHeight(this));
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        // The share extras are read before the page loads. The share image is fetched from its URL
        // right away and passed to ShareUtils.savePicture once the bitmap arrives.
        shareLogoUrl = intent.getStringExtra(SHAREPHOTO);
        shareTitle = intent.getStringExtra(SHARETITLE);
        LogUtil.showLogE("url:" + url);
        ShareUtils.loadIntoBitmap(this, shareLogoUrl, new ShareUtils.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                ShareUtils.savePicture(bitmap);
            }
        });
        titleBar.setTitle(title);

        wSettings = webView.getSettings();
        String ua = webView.getSettings().getUserAgentString();

        // Appends a marker and the app version to the normal user agent, so the server or page can
        // tell this app apart from a browser. For example, a base agent ending in "Mobile
        // Safari/537.36" and a version of 1.2 gives "...Mobile Safari/537.36/nnydlc_v.1.2".
        wSettings.setUserAgentString(ua + "/nnydlc_v." + MyUtil.getVersion(mContext));

        wSettings.setBuiltInZoomControls(true);

        wSettings.setUseWideViewPort(true);
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wSettings.setJavaScriptEnabled(true);
        wSettings.setAppCacheEnabled(true);
        wSettings.setDomStorageEnabled(true);
        wSettings.supportMultipleWindows();
        wSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        wSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   //支持内容重新布局

        wSettings.setUseWideViewPort(true);
        wSettings.setLoadWithOverviewMode(true);

        wSettings.setSavePassword(true);
        wSettings.setSaveFormData(true);
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wSettings.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        wSettings.setSupportZoom(true);
        wSettings.setBuiltInZoomControls(true);

        wSettings.setUseWideViewPort(true);
        wSettings.setLoadWithOverviewMode(true);

        wSettings.setAppCacheEnabled(true);
        wSettings.setDomStorageEnabled(true);

        // Mixed-content modes exist only from API 21. Compatibility mode lets an https page load
        // some http sub-resources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= 21) {
            wSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                title = webView.getTitle();
                titleBar.setTitle(title);

            }
        });

        wSettings.setDatabaseEnabled(true);
        // 启用地理定位
        wSettings.setGeolocationEnabled(true);
        wSettings.setDomStorageEnabled(true);

        // This client handles the page's JavaScript dialogs with the app's own dialog and routes
        // every kind of file input to openFileChooseProcess.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                if (customDialog == null) {
                    customDialog = new WebCustomDialog(mContext);
                }
                customDialog.setTitle("提示");
                customDialog.setMessage(message);
                customDialog.setCancelable(false);
                customDialog.setYesOnclickListener("确定", () -> {
                    customDialog.dismiss();
                    result.confirm();
                });

                customDialog.show();
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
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

            // These single-Uri variants store their callback in uploadFile, and the accept type
            // decides between the video dialog and the picture dialog.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                WebViewIndex_Activity.this.uploadFile = uploadFile;
                mAcceptType = acceptType;
                openFileChooseProcess(acceptType);
            }

            // With no accept type given, the picture dialog is always used, and mAcceptType keeps
            // whatever value an earlier request left there.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                WebViewIndex_Activity.this.uploadFile = uploadFile;
                openFileChooseProcess("image");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                WebViewIndex_Activity.this.uploadFile = uploadFile;
                mAcceptType = acceptType;
                openFileChooseProcess(acceptType);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewIndex_Activity.this.uploadFiles = filePathCallback;
                mAcceptType = fileChooserParams.getAcceptTypes()[0];
                openFileChooseProcess(fileChooserParams.getAcceptTypes()[0]);
                return true;
            }
        });

        // The page reaches this bridge as window.app. It only lets the page set the share title.
        webView.addJavascriptInterface(new AndroidJavaScriptInterface(), "app");
        webView.loadUrl(url);


        // The permission request does not block the page load, and the result is never checked
        // before the camera or storage is used.
        requestPermission();
        getH5Token();
    }

    @Override
    protected void inntEvent() {
        // Registers a second bridge as window.android next to window.app. Bridges added with
        // addJavascriptInterface become visible to pages loaded after the call, so whether the
        // first page sees it depends on this running before the load in innt.
        webView.addJavascriptInterface(new WebEvent(), "android");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public class WebEvent {

        @JavascriptInterface
        public String getAppUserInfo() {
            LogUtil.showLogE("11111111");
            getH5Token();
            return "hello world";
        }

        @JavascriptInterface
        public void shareAction(String para) {
            Gson gson = new Gson();
            Map map = gson.fromJson(para, Map.class);
        }

        //设置获取图片的方式
        @JavascriptInterface
        public void setGetPictureMethod(int type) {
            // Stores the mode and rebuilds the dialog items if the picture dialog already exists.
            // Otherwise the mode is applied when the dialog is first created.
            getPictureMethod = type;
            createGetPictureItem();
        }

        //设置获取视频的方式
        @JavascriptInterface
        public void setGetVidoMethod(int type) {
            getVideoMethod = type;
            createGetVidoItem();
        }
    }


    /**
     * Modes for the pickers, which the page can change through the WebEvent bridge. Any value
     * other than 1 or 2 behaves as "both".
     */
    private int getPictureMethod = 1;
    //1，表示拍照 2，表示本地图片 3，都可以
    private int getVideoMethod = 1;
    //1，拍摄视频 2，本地视频 ，3，都可以

    private void openFileChooseProcess(String acceptType) {
        if (acceptType.contains("video")) {
            if (getVideoDialog == null) {
                getVideoDialog = new GetVideoDialog(WebViewIndex_Activity.this, R.style.MyDialog);
                createGetVidoItem();//item属性
                getVideoDialog.setNoOnclickListener(new GetVideoDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick(int i, String str) {
                        getVideoDialog.dismiss();
                        // The capture option records with MediaStore.EXTRA_VIDEO_QUALITY set to 1,
                        // the high-quality setting. Any other option opens a content picker
                        // limited to video types. Both use REQUST_CODE, so the result lands in
                        // onActivityResult.
                        if ("拍摄".equals(str)) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(
                                    MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, REQUST_CODE);
                        } else {
                            // 选取视频
                            Intent intent = new Intent(
                                    Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, REQUST_CODE);
                        }
                    }
                });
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

            File imageStorageDir = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(imageStorageDir);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageStorageDir);
            }
            if (getPictureDialog == null) {
                getPictureDialog = new GetVideoDialog(WebViewIndex_Activity.this, R.style.MyDialog);
                createGetPictureItem();//item属性
                getPictureDialog.setNoOnclickListener(new GetVideoDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick(int i, String str) {
                        // The listener reads the imageUri field when clicked, not when created, so
                        // the camera always writes to the path made by the latest request.
                        if ("拍照".equals(str)) {
                            PhotoUtils.takePicture(WebViewIndex_Activity.this, imageUri, REQUST_CODE);
                        } else {
                            // 选取图片
                            PhotoUtils.openPic(WebViewIndex_Activity.this, REQUST_CODE);
                        }
                        getPictureDialog.dismiss();
                    }
                });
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
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
            }
            getPictureDialog.show();
        }
    }

    private void createGetPictureItem() {
        // Does nothing until the picture dialog exists. For example, getPictureMethod 1 gives only
        // the camera item, 2 gives only the local-image item, and 3 or any other value gives both.
        if (getPictureDialog != null) {
            ArrayList<String> listPic = new ArrayList<>();
            switch (getPictureMethod) {
                case 1:
                    listPic.add("拍照");
                    break;
                case 2:
                    listPic.add("本地图片");
                    break;
                default:
                    listPic.add("拍照");
                    listPic.add("本地图片");
                    break;
            }
            getPictureDialog.setNames(listPic);
        }
    }

    private void createGetVidoItem() {
        // Works the same way for the video dialog: 1 gives capture only, 2 gives local video only,
        // and any other value gives both.
        if (getVideoDialog != null) {
            ArrayList<String> listVido = new ArrayList<>();
            switch (getVideoMethod) {
                case 1:
                    listVido.add("拍摄");
                    break;
                case 2:
                    listVido.add("本地视频");
                    break;
                default:
                    listVido.add("拍摄");
                    listVido.add("本地视频");
                    break;
            }
            getVideoDialog.setNames(listVido);
        }
    }

    class AndroidJavaScriptInterface {

        @JavascriptInterface
        public void webDesCallBack(String para) {
            // Whatever the page passes becomes the share title used the next time the share dialog
            // sends.
            shareTitle = para;
        }
    }

    /**
     * Callers must use these keys for the share title and share image URL extras.
     */
    public final static String SHARETITLE = "SHARETITLE";
    public final static String SHAREPHOTO = "PHOTO";
    /**
     * One request code is used for all four capture and pick launches, so onActivityResult cannot
     * tell them apart and relies on mAcceptType instead.
     */
    public final static int REQUST_CODE = 0x76;
    private ShareDialog shareDialog;   //分享对话框相关
    private GetVideoDialog getVideoDialog;//选择视频对话框
    private GetVideoDialog getPictureDialog;//选择图片对话框
    private WebCustomDialog customDialog;
    String shareTitle;
    String shareLogoPath;
    String shareLogoUrl;
    boolean isdownload;

    @Override
    protected void download() {
    }

    private void getH5Token() {
        // Runs the request on a ThreadTask network thread and never touches views there. Both
        // success and failure are posted to mHandler, as what 1 with the raw response or what 0,
        // so all UI work happens on the main thread.
        if (isdownload) {
            return;
        }

        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();

                // The server call sends the logged-in user's token to the web-token path, and
                // RMIClient.invoke returns the raw response string.
                map.put("token", MyUtil.getUserToken(mContext));

                Message message = new Message();
                try {
                    PublicParams params = new PublicParams("/appUserTonken/getWebToken");
                    String returnData = RMIClient.invoke(params, map);
                    isdownload = false;
                    LogUtil.showLogE("请求h5koken");

                    message.what = 1;
                    message.obj = returnData;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("请求轮播失败:");
                    isdownload = false;
                    message.what = 0;
                    mHandler.sendMessage(message);

                }
            }
        }, 1000);


    }

    // 处理h5 token请求结果
    Handler mHandler = new Handler() {
        // The Handler has no explicit Looper, so it uses the Looper of the thread that creates the
        // activity, which is the main thread. Case 0 shows a network error and calls
        // NetUtils.connetNet, and case 1 parses the web token response.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(WebViewIndex_Activity.this, "请求失败，请检查网络");
                    NetUtils.connetNet(WebViewIndex_Activity.this);
                    break;
                case 1:
                    try {
                        String json = (String) msg.obj;
                        Gson gson = new Gson();
                        WebTokenBean bean = gson.fromJson(json, WebTokenBean.class);
                        // A return code of 0 counts as success. The token is saved under "h5token"
                        // in the "userInfo" preferences, synchronously because commit is used, and
                        // then passed to the page.
                        if (bean.getReturnCode() == 0) {
                            LogUtil.showLogE("====");
                            SharedPreferences userInfo = mContext.getSharedPreferences("userInfo", 0);
                            SharedPreferences.Editor edit = userInfo.edit();
                            edit.putString("h5token", bean.getData().getToken());
                            edit.commit();
                            // Gson encodes the token as a JSON string literal, so quotes and
                            // backslashes are escaped before it is placed into the script. For
                            // example, the token abc becomes javascript:getAppUserInfo("abc"). Any
                            // parse error or missing data is swallowed, and the page is not
                            // called.
                            webView.loadUrl("javascript:getAppUserInfo(" + gson.toJson(bean.getData().getToken()) + ")");
                        }
                    } catch (Exception e) {

                    }
                    break;

            }
        }
    };

    private void webMetaDescriptionCallback(WebView view) {

        view.loadUrl("javascript:window.android.shareAction(\"{" +
                "title:'1',desc:'2',link:'3',imgUrl:'4'}\");");
    }

    private void showShare() {
        // The dialog and its listener are built once. The listener reads shareTitle and the other
        // share fields only when an option is clicked, so later changes from the page still take
        // effect.
        if (null == shareDialog) {
            shareDialog = new ShareDialog(WebViewIndex_Activity.this, R.style.MyDialog);
            shareDialog.setNoOnclickListener(new ShareDialog.onNoOnclickListener() {
                @Override
                public void onNoClick(int id) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(shareTitle);
                    sp.setTitleUrl(url); // 标题的超链接
                    sp.setText(shareTitle);
                    sp.setImagePath(shareLogoPath);
                    sp.setImageUrl(shareLogoUrl);
                    Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);

                    // Id 0 sends a web-page share to Wechat.NAME and id 1 to WechatMoments.NAME,
                    // both with the link set. Ids 2 and 3 send to QZone.NAME and QQ.NAME with only
                    // the title link, and any other id falls back to WechatMoments.NAME with no
                    // share type set.
                    if (0 == id) {
                        plat = ShareSDK.getPlatform(Wechat.NAME);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(url);
                    }
                    if (1 == id) {
                        sp.setUrl(url);
                        plat = ShareSDK.getPlatform(WechatMoments.NAME);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                    }
                    if (2 == id)
                        plat = ShareSDK.getPlatform(QZone.NAME);
                    if (3 == id)
                        plat = ShareSDK.getPlatform(QQ.NAME);

                    // With the activity as the listener, the outcome comes back to onComplete,
                    // onCancel or onError.
                    plat.setPlatformActionListener(WebViewIndex_Activity.this);
                    // 执行图文分享
                    plat.share(sp);

                    shareDialog.dismiss();
                }
            });
            shareDialog.setYesOnclickListener(new ShareDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUST_CODE) {
            if (resultCode == RESULT_OK) {
                if (null != uploadFile) {
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    Uri result = data == null ? null : data.getData();
                    // For video, the returned Uri is wrapped as it is, even when it is null. For
                    // pictures, a result with no Uri, as after a capture written to imageUri,
                    // sends the prepared imageUri instead.
                    if (mAcceptType.contains("video")) {
                        uploadFiles.onReceiveValue(new Uri[]{result});
                    } else {
                        if (null != result) {
                            uploadFiles.onReceiveValue(new Uri[]{result});
                        } else {
                            uploadFiles.onReceiveValue(new Uri[]{imageUri});
                        }
                    }
                    uploadFiles = null;
                }
            }
            // After a successful result both callbacks have been answered and set to null, so the
            // method stops here.
            if (null == uploadFile && null == uploadFiles) {
                return;
            }
            // A cancelled picker answers null, which releases the page's file input so it can be
            // used again.
            if (resultCode == RESULT_CANCELED) {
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

    /**
     * The last accept type the page asked for. onActivityResult reads it to choose between video
     * and picture handling.
     */
    private String mAcceptType;
    /**
     * The camera's target file, rebuilt on every picture request and used as the fallback result.
     */
    private Uri imageUri;
    WebSettings wSettings;
    /**
     * Hold at most one pending request each. Every place that answers a callback sets it to null
     * right after, so no callback is answered twice.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;



    /**
     * 请求权限
     */
    public void requestPermission() {
        // 申请权限
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    // A grant needs no action, and a denial only shows a toast, which is skipped
                    // when quick is true.
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (!quick) {
                            ToastUtil.show("获取权限失败");
                        }
                    }
                });
    }


    @Override
    public void onCancel(Platform platform, int i) {

        handlerShare.sendEmptyMessage(2);
    }

    @Override
    public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
        handlerShare.sendEmptyMessage(1);
    }


    /**
     * Maps the share outcome codes to toasts: 1 success, 2 cancelled, 3 failed.
     */
    Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    ToastUtil.show("分享成功");
                    break;
                case 2: {
                    ToastUtil.show("取消分享");
                }
                break;
                case 3:
                    ToastUtil.show("分享失败");
                    break;

            }
        }
    };


    @Override
    public void onError(Platform plat, int arg1, Throwable t) {
        // Logs the stack trace and puts the error text into the message, which handlerShare shows
        // as the failure toast.
        t.printStackTrace();
        Message message = new Message();
        message.what = 3;
        message.obj = t.getMessage();
        handlerShare.sendMessage(message);
    }
}
