/*
 * Holds one match's detail reply: a top-level boolean beside data. data carries the match's name,
 * address, info, photo, sponsor, begin and end times, and an integer status code.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * Reply of one match's details, and whether the user has signed up (applyStatu).
 */
public class RegisMatchInfoBean {

    /**
     * A primitive boolean, so it is false unless set, and an absent value reads the same as not
     * signed up.
     */
    private boolean applyStatu;
    private DataBean data;

    public boolean isApplyStatu() {
        return applyStatu;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mthName;
        private String mthAddr;
        private String mthInfo;
        private String mthPhoto;
        private String sponsor;
        private String mthBeginTime;
        private String mthEndTime;
        /**
         * An integer status code whose values are not defined in this class.
         */
        private int mthStatus;

        public String getMthName() {
            return mthName;
        }

        public String getMthAddr() {
            return mthAddr;
        }

        public String getMthInfo() {
            return mthInfo;
        }

        public String getMthPhoto() {
            return mthPhoto;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getMthBeginTime() {
            return mthBeginTime;
        }

        public String getMthEndTime() {
            return mthEndTime;
        }

        public int getMthStatus() {
            return mthStatus;
        }
    }
}
