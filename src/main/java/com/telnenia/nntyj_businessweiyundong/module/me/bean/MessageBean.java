/*
 * Maps a message-list reply: returnCode and message at the top, and data.list with one ListBean
 * per message. Callers check returnCode first, since data and list stay null when absent.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the user's messages: data.list.
 */
public class MessageBean {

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

            /**
             * pm_id and additional are long, so when they are absent they read as 0L, the same as
             * a sent zero.
             */
            private long pm_id;
            private String push_user;
            private String push_cont;
            /**
             * The date stays a String, and any parsing or formatting of it is left to the caller.
             */
            private String push_date;
            /**
             * An int code that this class does not interpret. An absent value reads as 0.
             */
            private int message_type;
            private long additional;

            public long getPm_id() {
                return pm_id;
            }

            public String getPush_user() {
                return push_user;
            }

            public String getPush_cont() {
                return push_cont;
            }

            public String getPush_date() {
                return push_date;
            }

            public int getMessage_type() {
                return message_type;
            }

            public long getAdditional() {
                return additional;
            }
        }
    }
}
