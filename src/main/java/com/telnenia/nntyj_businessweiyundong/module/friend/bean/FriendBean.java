package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.io.Serializable;

/**
 * One friend in MyFriendActivity's side-bar list; returned to CreatePKActivity as a Serializable extra.
 */
public class FriendBean extends ContactsModel {

    private long user_id;
    private String name;
    private String nick_name;
    private String real_name;
    private String user_image;
    private String phone;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
