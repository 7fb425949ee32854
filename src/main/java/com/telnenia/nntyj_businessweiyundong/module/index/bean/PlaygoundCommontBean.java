/*
 * Maps a venue's comment reply into data.list. Unlike most replies here it has no returnCode, so
 * this class offers no status field to check; only the presence of data can be tested.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of a venue's comments: data.list.
 */
public class PlaygoundCommontBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String nick_name;
            /**
             * Date and content are plain Strings, and the date is not parsed here.
             */
            private String cmt_date;
            private String cmt_cont;

            public String getNick_name() {
                return nick_name;
            }

            public String getCmt_date() {
                return cmt_date;
            }

            public String getCmt_cont() {
                return cmt_cont;
            }
        }
    }
}
