/*
 * Maps the news reply into returnCode, message and data.list. Each ListBean is a Serializable news
 * item, so a whole item can be put into an Intent and read back on the next screen.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the news lists: data.list; a news item is handed on as a Serializable extra.
 */
public class NewsBean {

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
         * No serialVersionUID is declared, so Java computes one from the fields. Changing the
         * fields makes items serialized earlier unreadable.
         */
        public static class ListBean implements Serializable {

            private long news_id;
            /**
             * A numeric type code whose values are not defined in this class.
             */
            private int news_type;
            private String title;
            private String photo;
            private String publish_time;
            /**
             * is_outer is text rather than a boolean, while istop is a real boolean, so tests on
             * is_outer must compare strings.
             */
            private String is_outer;
            private String outer_url;
            private boolean istop;

            public long getNews_id() {
                return news_id;
            }

            public int getNews_type() {
                return news_type;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getIs_outer() {
                return is_outer;
            }

            public String getOuter_url() {
                return outer_url;
            }

            public boolean isIstop() {
                return istop;
            }
        }
    }
}
