/*
 * Carries the version-check reply: returnCode and message at the top level, and under data whether
 * to update, the alert text, the detail and the download url.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * Reply of the app version check.
 */
public class VersionBean {

    private int returnCode;
    private String message;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String rather than a boolean, so callers compare its text instead of testing a flag.
         */
        private String isUpdate;
        private String alertMessage;
        private String detail;
        private String url;

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getAlertMessage() {
            return alertMessage;
        }

        public String getDetail() {
            return detail;
        }

        public String getUrl() {
            return url;
        }
    }
}
