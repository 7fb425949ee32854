package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.util.List;

/**
 * Reply of the team's join requests: data.list of applicants.
 */
public class ApplyUserInTeamBean {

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

            private long userId;
            private String nickName;
            private String userImage;

            public long getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserImage() {
                return userImage;
            }
        }
    }
}
