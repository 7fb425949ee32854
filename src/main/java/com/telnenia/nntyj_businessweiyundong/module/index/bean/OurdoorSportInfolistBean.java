/*
 * Unwraps the outdoor post reply into returnCode and data.list. Each post has a long id, a title,
 * a photo and a creation time, all exposed read-only.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the outdoor-activity posts: data.list.
 */
public class OurdoorSportInfolistBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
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

            /**
             * Held as a long; storing it in an int would truncate large ids.
             */
            private long osId;
            private String osTitle;
            private String photo;
            /**
             * The creation time is text, so ordering posts by date requires parsing it first.
             */
            private String createTime;

            public long getOsId() {
                return osId;
            }

            public String getOsTitle() {
                return osTitle;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
