/*
 * Wraps the leader list in a returnCode envelope with two levels, data and then list. Each item
 * carries a long ldId plus the name, department and photo needed to draw one row.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the leaders list: data.list.
 */
public class LeaderListBean {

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
             * Held as a long. LeaderInfoBean's DataBean has no id field, so this list item is the
             * only place here that carries the leader's id.
             */
            private long ldId;
            private String ldName;
            private String ldDept;
            private String ldPhoto;

            public long getLdId() {
                return ldId;
            }

            public String getLdName() {
                return ldName;
            }

            public String getLdDept() {
                return ldDept;
            }

            public String getLdPhoto() {
                return ldPhoto;
            }
        }
    }
}
