/*
 * Unwraps the expert list reply into returnCode and data.list. Each entry carries two long ids,
 * fe_id and user_id, plus image, nick name, name and fe_icon strings.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the sports experts list: data.list.
 */
public class SportManListBean {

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
             * The two ids are separate. fe_id appears only in this list, while SportManBean's
             * ExpertInfoBean keeps user_id, so code moving between the two replies can match on
             * user_id.
             */
            private long fe_id;
            private long user_id;
            /**
             * Image locations are text and stay null unless filled.
             */
            private String user_image;
            private String nick_name;
            private String name;
            private String fe_icon;

            public long getFe_id() {
                return fe_id;
            }

            public long getUser_id() {
                return user_id;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getName() {
                return name;
            }

            public String getFe_icon() {
                return fe_icon;
            }
        }
    }
}
