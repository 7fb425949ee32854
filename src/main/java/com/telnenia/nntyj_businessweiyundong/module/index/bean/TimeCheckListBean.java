/*
 * Maps the ground check reply into returnCode and a flat data list. Each entry gives a long
 * grd_id, begin and end times, and fees as text.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of /busiStadium/clickGrdTimeCheck: data is the list of grounds free for the chosen slots.
 */
public class TimeCheckListBean {

    private int returnCode;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long grd_id;
        private String begin_time;
        private String end_time;
        /**
         * Fees are text, so summing them over several grounds needs each one parsed first.
         */
        private String fees;

        public long getGrd_id() {
            return grd_id;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFees() {
            return fees;
        }
    }
}
