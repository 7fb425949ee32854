/*
 * Downloads a URL to a file with OkHttp and reports progress, success or failure to a listener.
 * One shared instance owns the client and a main-thread handler. The transfer runs on OkHttp's
 * background thread, and every listener call is posted through the handler so callers can update
 * UI directly. On any failure the partly written file is deleted.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp），进度 0-100；回调都在主线程
 */
public class DownloadUtil {

    /**
     * Lazily created by the synchronized `get()`, so all callers share one client and its
     * connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        /** 下载完成 */
        void onDownloadSuccess(File file);

        /** 下载进度 0-100 */
        void onDownloading(int progress);

        /** 下载失败 */
        void onDownloadFailed(Exception e);
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 下载到应用的 files/download 目录，文件名取地址的最后一段（如安装包）
     */
    public void download(Context context, String url, OnDownloadListener listener) {
        // Strips any query or fragment, then keeps the text after the last slash. A URL ending in
        // "/app.apk?v=2" gives "app.apk". A URL that ends in a slash, or a null URL, leaves an
        // empty name, which falls back to the default.
        String name = url == null ? "" : url.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = "download.apk";
        }
        download(url, new File(context.getFilesDir(), "download").getAbsolutePath(), name, listener);
    }

    /**
     * 下载到 saveDir/fileName
     */
    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        final Request request;
        try {
            // Building the request throws for a malformed URL; that case is reported through the
            // listener instead of being thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            failed(listener, e);
            return;
        }
        final File file = new File(saveDir, fileName);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response body on every path, including the throws
                // below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败，HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    // The save directory is created on demand; if creation fails, the download is
                    // reported as a failure.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + dir);
                    }
                    // Returns -1 when the server sends no length; then no intermediate progress is
                    // reported, only the final 100.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // 4096 bytes read of 10000 gives 40. A post happens only when the
                                // integer percent changes, so there are at most 101 progress
                                // posts.
                                final int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mainHandler.post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                    }
                    // Guarantees a final 100 before success, even when the length was unknown.
                    if (lastProgress != 100) {
                        mainHandler.post(() -> listener.onDownloading(100));
                    }
                    mainHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (Exception e) {
                    // Removes a partial or empty file so a failed download never leaves a
                    // truncated file behind.
                    file.delete();
                    failed(listener, e);
                }
            }
        });
    }

    private void failed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(() -> listener.onDownloadFailed(e));
    }
}
