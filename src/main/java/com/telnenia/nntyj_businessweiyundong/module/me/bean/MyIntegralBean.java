/*
 * Maps a points reply: returnCode, then data holding one MyBean for the user and a list of
 * FriendBean rows. Callers check returnCode, then data, then my and friend separately, since each
 * can be null.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the user's points: data.my (own rank, level, points) and data.friend (friends' ranking).
 */
public class MyIntegralBean {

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
         * my is a single object and friend is a list, and either may be null while the other is
         * set.
         */
        private MyBean my;
        private List<FriendBean> friend;

        public MyBean getMy() {
            return my;
        }

        public List<FriendBean> getFriend() {
            return friend;
        }

        public static class MyBean {

            /**
             * rank and integral are int, so absent values read as 0, while level is a String, the
             * same split as in FriendBean.
             */
            private int rank;
            private String level;
            private int integral;

            public int getRank() {
                return rank;
            }

            public String getLevel() {
                return level;
            }

            public int getIntegral() {
                return integral;
            }
        }

        /**
         * FriendBean has no rank field, so the only order available for friends is the list's own
         * order.
         */
        public static class FriendBean {

            private String user_image;
            private String nick_name;
            private int integral;
            private String level;

            public String getUser_image() {
                return user_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getIntegral() {
                return integral;
            }

            public String getLevel() {
                return level;
            }
        }
    }
}
