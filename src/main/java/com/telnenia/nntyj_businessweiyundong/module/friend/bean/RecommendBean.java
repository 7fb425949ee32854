/*
 * Holds the recommended-users reply: a return code, then a data object with a count and a page of
 * users. Each user has an id, a nick name, an image and an isFriend flag. The fields mirror the
 * reply's keys and are only read through getters.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.util.List;

/**
 * Reply of the recommended users: data.count and data.list.
 */
public class RecommendBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Comes from the reply as sent and is not derived from list, so it need not equal
         * list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private long user_id;
            private String nick_name;
            private String user_image;
            /**
             * Kept as the int the reply sends; no mapping to a boolean happens in this class.
             */
            private int isFriend;

            public long getUser_id() {
                return user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_image() {
                return user_image;
            }

            /**
             * Returns the raw int, so callers must compare it themselves; it cannot be used
             * directly as a condition.
             */
            public int isFriend() {
                return isFriend;
            }
        }
    }
}
