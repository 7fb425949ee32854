package com.telnenia.nntyj_businessweiyundong.bean;

/**
 * Reply of the coupon API called through NetConnectionUtil: a code (0 = ok) and its data.
 */
public class HttpResponsBean<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
