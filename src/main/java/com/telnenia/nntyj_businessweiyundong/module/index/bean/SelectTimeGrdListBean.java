/*
 * Maps a venue's slot reply into returnCode and a flat data list. Each slot gives begin time, end
 * time and fees as text, a ground count, and a long chargesId.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of a venue's bookable time slots: data is the list of slots.
 */
public class SelectTimeGrdListBean {

    private int returnCode;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String beginTime;
        private String endTime;
        private String fees;
        /**
         * The count is an int beside fees held as text, so combining the two needs fees parsed
         * first.
         */
        private int grdCount;
        private long chargesId;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFees() {
            return fees;
        }

        public int getGrdCount() {
            return grdCount;
        }

        public long getChargesId() {
            return chargesId;
        }
    }
}
