/*
 * Wraps one leader record in a returnCode envelope. The nested DataBean holds name, department,
 * description and photo strings, all read-only through getters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * Reply of one leader's details.
 */
public class LeaderInfoBean {

    /**
     * Status of the reply. Nothing in this class assigns it, so it is 0 until filled.
     */
    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ldName;
        private String ldDept;
        private String ldDesc;
        private String ldPhoto;

        public String getLdName() {
            return ldName;
        }

        public String getLdDept() {
            return ldDept;
        }

        public String getLdDesc() {
            return ldDesc;
        }

        public String getLdPhoto() {
            return ldPhoto;
        }
    }
}
