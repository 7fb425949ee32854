/*
 * Unwraps the match list reply into returnCode, message and data.list. Each match carries a long
 * id, a name, a photo, begin and end times as text, and the isOuter and outerUrl pair.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the matches list: data.list.
 */
public class RegisMatchBean {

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

        public static class ListBean {

            private long mthId;
            private String mthName;
            private String mthPhoto;
            /**
             * Begin and end times are strings, so deciding whether a match is running needs both
             * parsed. Nothing here checks that begin comes before end.
             */
            private String mthBeginTime;
            private String mthEndTime;
            /**
             * isOuter is a String rather than a boolean, so any test on it compares text.
             */
            private String isOuter;
            private String outerUrl;

            public long getMthId() {
                return mthId;
            }

            public String getMthName() {
                return mthName;
            }

            public String getMthPhoto() {
                return mthPhoto;
            }

            public String getMthBeginTime() {
                return mthBeginTime;
            }

            public String getMthEndTime() {
                return mthEndTime;
            }

            public String getIsOuter() {
                return isOuter;
            }

            public String getOuterUrl() {
                return outerUrl;
            }
        }
    }
}
