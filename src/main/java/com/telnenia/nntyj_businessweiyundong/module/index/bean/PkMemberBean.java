/*
 * Unwraps a challenge's member reply into returnCode and data.list. Each member is only a nick
 * name and an avatar location.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of a challenge's members: data.list.
 */
public class PkMemberBean {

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

            private String nick_name;
            /**
             * The avatar location is text and stays null unless filled, so code that loads the
             * image should handle null.
             */
            private String logo_src;

            public String getNick_name() {
                return nick_name;
            }

            public String getLogo_src() {
                return logo_src;
            }
        }
    }
}
