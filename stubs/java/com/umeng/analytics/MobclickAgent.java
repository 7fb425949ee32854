/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service). The served jars
 * (analytics 8.0.0, common 2.0.0) carry bytecode without stack-map frames that Java 17's verifier
 * rejects (VerifyError in UMGlobalContext), so this keeps the two calls the app makes: it only
 * counts which page is in front; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        if (resumed > 0) {
            resumed--;
        }
    }
}
