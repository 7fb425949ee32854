// Stand-in for Cloudbae pay's App (com.cloudbae.pay, not served; a billing service): there is no payment service
// here, so every payment answers not paid (state 2, error -1). Only a test's own call to setNextResponseForTest may
// choose the next answer, once.
package com.cloudbae.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class App {
    private static CloudbaePayResponse nextResponse;

    private App() {
    }

    /** For tests only: the answer of the next pay call (then back to not paid). */
    public static synchronized void setNextResponseForTest(CloudbaePayResponse response) {
        nextResponse = response;
    }

    private static synchronized CloudbaePayResponse takeResponse() {
        CloudbaePayResponse response = nextResponse;
        nextResponse = null;
        return response != null ? response : new CloudbaePayResponse(2, -1, "云贝支付服务不可用");
    }

    public static void pay(Activity activity, String params, final CloudbaePayCallBack callBack) {
        Log.i("CloudbaePay", "pay " + params);
        final CloudbaePayResponse response = takeResponse();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onCloudbaePayed(response);
            }
        });
    }
}
