package com.telnenia.nntyj_businessweiyundong.util.net;

/**
 * NetConnectionUtil 的回调，在主线程执行
 */
public interface INetCallBack {

    /** 请求失败：errCode 为 HTTP 状态码，连不上时为 -1 */
    void onFailure(int errCode);

    /** 请求成功，返回响应体 */
    void onResponse(String jsData);
}
