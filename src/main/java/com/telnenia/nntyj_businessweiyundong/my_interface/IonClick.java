/*
 * Single-method callback that passes one string back to whoever registered it.
 */
package com.telnenia.nntyj_businessweiyundong.my_interface;

/**
 * 通用点击回调，参数由调用方决定（id、文字等，可为空串）
 */
public interface IonClick {
    void click(String s);
}
