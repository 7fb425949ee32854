/*
 * Maps a club reply whose data splits into two separate lists, one of CreateListBean and one of
 * JoinListBean, each row carrying only a club id. Either list may be null on its own, so each
 * needs its own check.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the user's clubs: data.createList (created) and data.joinList (joined).
 */
public class MyClubList {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CreateListBean> createList;
        private List<JoinListBean> joinList;

        public List<CreateListBean> getCreateList() {
            return createList;
        }

        public List<JoinListBean> getJoinList() {
            return joinList;
        }

        /**
         * CreateListBean and JoinListBean have the same single field but are distinct types, so a
         * list of one cannot be passed where the other is expected.
         */
        public static class CreateListBean {

            private long clubId;

            public long getClubId() {
                return clubId;
            }
        }

        public static class JoinListBean {

            private long clubId;

            public long getClubId() {
                return clubId;
            }
        }
    }
}
