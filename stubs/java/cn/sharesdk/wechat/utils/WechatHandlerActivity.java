// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils, not served): the activity WeChat calls back
// into. There is no WeChat client here, so no request ever arrives: it closes at once, and the two hooks are for a
// subclass to override.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
