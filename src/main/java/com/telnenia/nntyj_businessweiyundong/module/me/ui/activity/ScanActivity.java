/*
 * Scans codes with the camera view and routes each result: links open in the in-app web page, text
 * containing "PX:" is checked against the server as a coupon code, and anything else is ignored.
 * After a coupon check or an ignored result, scanning restarts 1500 ms later through scanHandler,
 * but only while scanScreenStarted is true; onStart sets that flag and onStop clears it. The
 * coupon request shows a loading dialog, and dismissing that dialog triggers the restart. A
 * successful check opens ScanWriteOffActivity with the returned data, while other server codes and
 * network errors are reported through scanHandler messages.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.bean.HttpResponsBean;
import com.telnenia.nntyj_businessweiyundong.bean.ScanResultBean;
import com.telnenia.nntyj_businessweiyundong.dialog.WebCustomDialog;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.StringUtil;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.WebViewActivity;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ShareUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.net.INetCallBack;
import com.telnenia.nntyj_businessweiyundong.util.net.NetConnectionUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 扫一扫
 */
public class ScanActivity extends BaseActivity_bate implements QRCodeView.Delegate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.zBarView)
    ZBarView zBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void innt() {
        titleBar.setTitle("扫一扫");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

    //----------初始化二维码布局-----------------------------------------------------
    @Override
    protected void initView() {
        initBarView();
    }

    @Override
    protected void innTtitleBar() {

    }

    //----------二维码相关方法-----------------------------------------------------
    private void initBarView() {
        //设置二维码支持的样式
        zBarView.setType(BarcodeType.ALL, null);
        //设置二维码回到
        zBarView.setDelegate(this);

    }

    /**
     * 震动
     */
    private void vibrate() {
        // The 200 ms pulse runs only for links and for coupon codes of a logged-in user; ignored
        // text and the redirect to login get no vibration.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);//震动200毫秒
    }

    //  ----------------------------------------------------
    Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from checkQrCode's callbacks: what -1 means the request failed, what 0
            // means the server answered with a non-zero code, and obj carries the coupon code with
            // "PX:" removed.
            switch (msg.what) {
                case -1:
                    ToastUtil.show("网络错误！");
                    break;
                case 0:
                    String code = (String) msg.obj;
                    // For what 0 the coupon code itself is shown in a dialog with one confirm
                    // button; dismissing this dialog schedules nothing, because the loading
                    // dialog's dismissal has already queued the scan restart.
                    WebCustomDialog tdialog = new WebCustomDialog(ScanActivity.this);
                    tdialog.setMessage(code);
                    tdialog.setNoOnclickListener("确定", new WebCustomDialog.onNoOnclickListener() {//设置确定按钮

                        @Override
                        public void onNoClick() {
                            tdialog.dismiss();
                        }
                    });
                    tdialog.show();
                    break;
            }
        }
    };

    /**
     * 二维码回调
     *
     * @param result
     */

    Dialog dialog;

    /**
     * True only between onStart and onStop; each delayed restart checks it so the camera is not
     * reopened while the screen is in the background, and onStart restarts it on return instead.
     */
    private boolean scanScreenStarted;

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (result != null) {//如果扫码成功

            // No restart is scheduled on the link branch; coming back to this screen runs onStart,
            // which reopens the camera and spotting.
            if (StringUtil.isUrl(result)) {//是链接
                vibrate();
                //以下是分享默认的图片
                Intent intent = new Intent(ScanActivity.this, WebViewActivity.class);
                //拿到分享所要用的logo图片
                Bitmap shareLogoBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                //这里保存在本地，给分享所用
                String shareLogoPath = ShareUtils.savePicture(shareLogoBmp);
                // shareLogoPath is the file path ShareUtils.savePicture returns for the logo
                // decoded above; the web page gets it together with the scanned url.
                intent.putExtra("url", result);
                intent.putExtra("shareLogoPath", shareLogoPath);
                startActivity(intent);
            } else {
                //否则不是链接
                if (result.indexOf("PX:") < 0) {
                    //如果不是券-即是 活动是不支持的
                    scanHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reached for text with no "PX:" anywhere in it; nothing is shown, and
                            // after 1500 ms the camera and spotting restart unless the screen has
                            // been stopped meanwhile.
                            if (!scanScreenStarted) {
                                return;
                            }
                            zBarView.startCamera();
                            zBarView.startSpotAndShowRect();
                        }
                    }, 1500);
                } else {

                    // A coupon check needs a logged-in user, so a logged-out user is sent to login
                    // first; if the login screen has stopped this one by the time the delayed
                    // restart runs, the guard skips it and onStart takes over on return.
                    if (!MyUtil.isLogin(ScanActivity.this)) {
                        Intent intent = new Intent(ScanActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                        scanHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!scanScreenStarted) {
                                    return;
                                }
                                zBarView.startCamera();
                                zBarView.startSpotAndShowRect();
                            }
                        }, 1500);
                        return;
                    }
                    // replace drops every "PX:" occurrence, e.g. "PX:A1B2" becomes "A1B2" and
                    // "xPX:9" becomes "x9"; the server and the error dialog both see this stripped
                    // value.
                    result = result.replace("PX:", "");
                    vibrate();

                    //如果是券，判断券状态
                    dialog = DialogUIUtils.showLoading(this, "加载中...", false, true, true, true).show();
                    // The loading dialog is kept in the field dialog, which both checkQrCode
                    // callbacks dismiss; its dismiss listener is what queues the next scan.
                    dialog.setOnDismissListener(dismissListener);
                    checkQrCode(result);
                }
            }
        }

    }

    /**
     * Shared by every loading dialog: on dismissal, whatever the outcome, scanning restarts after
     * 1500 ms if the screen is still started.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            scanHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scanScreenStarted) {
                        return;
                    }
                    ScanActivity.this.zBarView.startCamera();
                    ScanActivity.this.zBarView.startSpotAndShowRect();
                }
            }, 1500);
        }
    };

    /**
     * 判断券
     *
     * @param code
     */
    private Call indexCall;

    /**
     * Sends the user id and the stripped coupon code to the coupon endpoint; the loading dialog is
     * also handed to NetConnectionUtil, and the returned Call is kept in indexCall.
     */
    private void checkQrCode(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyUtil.getUserId(ScanActivity.this));
        map.put("couponCode", code);

        indexCall = NetConnectionUtil.netRequest(map, "/nnydlcApi/api/m/Coup/userCoupon", this, dialog, new INetCallBack() {
            @Override
            public void onFailure(int errCode) {
                // On failure the dialog is dismissed, which queues the scan restart, and a what -1
                // message shows the network error toast.
                LogUtil.showLogE(errCode + "~~");
                dialog.dismiss();

                Message msg = new Message();
                msg.what = -1;
                msg.obj = code;
                scanHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(String jsData) {
                // The body is parsed as a HttpResponsBean wrapping ScanResultBean. A code of 0
                // opens the write-off page with the bean as the "data" extra, any other code shows
                // the coupon code in a dialog, and a null parse result shows nothing.
                Gson gson = new Gson();
                HttpResponsBean<ScanResultBean> res = gson.fromJson(jsData, new TypeToken<HttpResponsBean<ScanResultBean>>() {
                }.getType());
                dialog.dismiss();
                if (res != null) {
                    if (res.getCode() != 0) {

                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = code;
                        scanHandler.sendMessage(msg);

                    } else {
                        Intent intent = new Intent(ScanActivity.this, ScanWriteOffActivity.class);
                        // ScanWriteOffActivity reads this extra back with getSerializableExtra, so
                        // the bean must be Serializable for this cast to succeed.
                        intent.putExtra("data", (Serializable) res.getData());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * 打开相机失败
     */

    @Override
    public void onScanQRCodeOpenCameraError() {
        // When the camera cannot be opened, camera and storage permissions are requested, and the
        // camera is started again after a grant.
        requestPermission();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /**
     * 获取拍照相机-拍照权限
     *
     */
    public void requestPermission() {

        XXPermissions.with(ScanActivity.this)
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Both permissions must be granted; a partial grant leaves the camera
                        // closed.
                        if (all) {
                            zBarView.startCamera();
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (!quick) {
                            ToastUtil.show("获取权限失败");
                        }
                    }
                });

    }


    /**
     * 第一次启动 启动相机
     */

    @Override
    protected void onStart() {
        super.onStart();
        // Setting the flag lets queued restarts proceed; the camera and spotting start here on
        // first launch and again on every return to the screen.
        scanScreenStarted = true;
        zBarView.startCamera();//弹开这个窗口，启动相机
        zBarView.startSpotAndShowRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 去后台-停止相机
     */

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared first, so any restart still queued on scanHandler returns without
        // touching the camera.
        scanScreenStarted = false;
        //  初始化时候开启了识别，所以这里必须也需要关闭
        zBarView.stopCamera();
    }

    /**
     * 销毁
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scan view's resources after the base class teardown.
        zBarView.onDestroy();
    }
}

// "state": "1",(1:可用,2:已使用,3:不在使用期间,4:已失效)
