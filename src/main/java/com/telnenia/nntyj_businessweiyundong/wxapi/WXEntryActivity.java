/*
 * Handles WeChat callbacks delivered through ShareSDK's WechatHandlerActivity: a request from
 * WeChat opens the app at its launcher screen, and a shown message carrying a WXAppExtendObject
 * displays its extInfo in a short toast.
 */
package com.telnenia.nntyj_businessweiyundong.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Any non-null message triggers the launch; its content is not read.
        if(msg != null) {
            //从微信程序中第三房唤醒APP，通常在这里定义默认打开的界面啊
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
