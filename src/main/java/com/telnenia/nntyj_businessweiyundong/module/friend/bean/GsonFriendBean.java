/*
 * Fragment_Friend parses the friend-list reply into this type with Gson and shows the entries only
 * when returnCode is 0. Gson fills fields by name, so renaming user_id, nick_name, user_image or
 * phone would leave them at 0 or null.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.util.List;

/**
 * Reply of /friends/getFriendList: data is the list of friends.
 */
public class GsonFriendBean {

    private int returnCode;
    /**
     * Can be null even when returnCode is 0, so Fragment_Friend checks it before copying the
     * entries into its own list.
     */
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long user_id;
        private String nick_name;
        private String user_image;
        private String phone;

        public long getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getPhone() {
            return phone;
        }
    }
}
