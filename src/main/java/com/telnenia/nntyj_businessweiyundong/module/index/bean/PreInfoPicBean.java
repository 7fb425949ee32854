/*
 * Holds a record whose data is a list of DataBean entries rather than a single object, next to
 * message and returnCode. It has plain getters and setters and no logic. Unset values keep Java
 * defaults, so data may be null and must be checked before iterating.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

public class PreInfoPicBean {



    private String message;
    private int returnCode;
    /**
     * The getter returns this list object itself, so changes made through it show here.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * preview, smSrc, thumbnail and transcode are plain strings; this class checks no format.
         */
        private String preview;
        /**
         * schedule, smShow, smType and the ids are ints stored as given; no values are named or
         * checked here.
         */
        private int schedule;
        private int smId;
        private int smShow;
        private String smSrc;
        private String smTitle;
        private int smType;
        private int staId;
        private String thumbnail;
        private String transcode;

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public int getSchedule() {
            return schedule;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }

        public int getSmId() {
            return smId;
        }

        public void setSmId(int smId) {
            this.smId = smId;
        }

        public int getSmShow() {
            return smShow;
        }

        public void setSmShow(int smShow) {
            this.smShow = smShow;
        }

        public String getSmSrc() {
            return smSrc;
        }

        public void setSmSrc(String smSrc) {
            this.smSrc = smSrc;
        }

        public String getSmTitle() {
            return smTitle;
        }

        public void setSmTitle(String smTitle) {
            this.smTitle = smTitle;
        }

        public int getSmType() {
            return smType;
        }

        public void setSmType(int smType) {
            this.smType = smType;
        }

        public int getStaId() {
            return staId;
        }

        public void setStaId(int staId) {
            this.staId = staId;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTranscode() {
            return transcode;
        }

        public void setTranscode(String transcode) {
            this.transcode = transcode;
        }
    }
}
