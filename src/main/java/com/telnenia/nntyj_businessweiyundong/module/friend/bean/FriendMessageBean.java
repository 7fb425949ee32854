/*
 * Holds a parsed friend-request reply: a return code and a list of requests. Each request carries
 * an id, the applicant's nick name and image, and the apply message. The fields are only read
 * through getters and nothing here sets them, so their names must match the reply's keys for a
 * by-name mapper to fill them.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.util.List;

/**
 * Reply of the friend requests: data is the list of requests.
 */
public class FriendMessageBean {

    private int returnCode;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String nick_name;
        private String user_image;
        private String apply_message;

        public long getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getApply_message() {
            return apply_message;
        }
    }
}
