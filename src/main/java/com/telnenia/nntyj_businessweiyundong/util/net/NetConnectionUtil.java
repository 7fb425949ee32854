/*
 * Sends a POST to BASE_URL + path with the parameter map serialized as JSON, asynchronously on
 * OkHttp's threads. Every outcome is funneled through post(), which switches to the main thread.
 * There, if the page that made the request is finishing, post() only closes the loading dialog;
 * otherwise it calls onResponse with the body or onFailure with a code. The returned Call lets the
 * caller cancel the request.
 */
package com.telnenia.nntyj_businessweiyundong.util.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 后台 HTTP 接口（不走 RMI 的那部分，如优惠券核销）：参数以 JSON 体 POST 到 BASE_URL + path，
 * 结果回到主线程的 INetCallBack。页面已关闭时不再回调。
 */
public class NetConnectionUtil {

    private static final String BASE_URL = "http://app.example:10080";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * All requests share one client, and so one connection pool. The connect and read phases each
     * get 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param params   请求参数
     * @param path     接口路径，如 "/nnydlcApi/api/m/Coup/userCoupon"
     * @param context  发起请求的页面
     * @param dialog   加载框（由回调关闭）
     * @param callBack 回调（主线程）
     * @return 可取消的请求
     */
    public static Call netRequest(Map<String, Object> params, String path, final Context context,
                                  final Dialog dialog, final INetCallBack callBack) {
        // Gson serializes the map's values by their runtime types. A null map becomes the JSON
        // text null.
        String body = new Gson().toJson(params);
        LogUtil.showLogE("请求:" + BASE_URL + path + " " + body);
        Request request = new Request.Builder()
                .url(BASE_URL + path)
                .post(RequestBody.create(JSON, body))
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once. The result arrives later on an OkHttp worker thread, never on
        // the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts land here, and so does a Call that was cancelled;
                // all of them are reported as -1.
                LogUtil.showLogE("请求失败:" + e.getMessage());
                post(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads and buffers the whole body. An IOException while reading
                        // it falls to the catch below and is reported as -1.
                        post(0, response.body().string());
                    } else {
                        // A non-2xx status is passed as the error code, for example 404, with no
                        // body.
                        post(response.code(), null);
                    }
                } catch (IOException e) {
                    LogUtil.showLogE("请求失败:" + e.getMessage());
                    post(-1, null);
                } finally {
                    // Closing in finally releases the connection on every path, even after the
                    // body has been read.
                    response.close();
                }
            }

            private void post(final int errCode, final String data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The finishing check runs on the main thread just before delivery, so a
                        // page closed while the request was in flight gets no callback. A context
                        // that is not an Activity always gets one.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            // On this path the dialog is closed here; on the others, closing it is
                            // left to the callback.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        }
                        // Any non-null data means success, so errCode is ignored on that path.
                        if (data != null) {
                            callBack.onResponse(data);
                        } else {
                            callBack.onFailure(errCode);
                        }
                    }
                });
            }
        });
        return call;
    }
}
