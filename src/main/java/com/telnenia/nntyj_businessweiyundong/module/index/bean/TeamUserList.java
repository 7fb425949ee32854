/*
 * Unwraps a team's member reply into returnCode, message and data.list. Each member has a nick
 * name, two image strings and an int menberPosition.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of a team's members: data.list.
 */
public class TeamUserList {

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

            private String nickName;
            /**
             * userImage and userImageSrc are kept as separate fields. Nothing here says which one
             * to prefer, and either may be null.
             */
            private String userImage;
            private String userImageSrc;
            /**
             * An int code whose values are not defined in this class.
             */
            private int menberPosition;

            public String getNickName() {
                return nickName;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getUserImageSrc() {
                return userImageSrc;
            }

            public int getMenberPosition() {
                return menberPosition;
            }
        }
    }
}
