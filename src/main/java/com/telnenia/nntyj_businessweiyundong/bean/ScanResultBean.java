package com.telnenia.nntyj_businessweiyundong.bean;

import java.io.Serializable;

/**
 * A scanned coupon; ScanActivity hands it to ScanWriteOffActivity as a Serializable extra.
 */
public class ScanResultBean implements Serializable {

    private String couponName;
    private String couponClubName;
    private String couponCode;
    private String state;

    public String getCouponName() {
        return couponName;
    }

    public String getCouponClubName() {
        return couponClubName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getState() {
        return state;
    }
}
