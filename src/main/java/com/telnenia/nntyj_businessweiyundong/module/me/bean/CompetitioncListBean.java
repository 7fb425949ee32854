/*
 * Maps a match-result reply: a return code and message at the top, and data.list holding one
 * ListBean per match. Callers read returnCode before touching data, because data and list stay
 * null when the reply omits them.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the user's match results: data.list.
 */
public class CompetitioncListBean {

    /**
     * An int, so a missing code reads as 0 and cannot be told apart from a code of 0 that was
     * sent.
     */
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Times and score are kept as strings. Only the name and end time have setters, so a
         * caller can rewrite those two after parsing, for example to reformat them for display.
         */
        public static class ListBean {

            private String mthName;
            private String mthBeginTime;
            private String mthEndTime;
            private String matchScore;

            public String getMthName() {
                return mthName;
            }

            public void setMthName(String mthName) {
                this.mthName = mthName;
            }

            public String getMthBeginTime() {
                return mthBeginTime;
            }

            public String getMthEndTime() {
                return mthEndTime;
            }

            public void setMthEndTime(String mthEndTime) {
                this.mthEndTime = mthEndTime;
            }

            public String getMatchScore() {
                return matchScore;
            }
        }
    }
}
