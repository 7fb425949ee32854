/*
 * Stand-in for Tencent Bugly's crash-report and upgrade service. The served aar
 * (crashreport_upgrade 1.3.5) carries bytecode without stack-map frames that Java 17's verifier
 * rejects (VerifyError in Bugly.getAppChannel), so this keeps the one call the app makes: init
 * records the app id and debug flag; no report is sent.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash reports off (stand-in), app id " + appId + ", debug " + isDebug);
    }
}
