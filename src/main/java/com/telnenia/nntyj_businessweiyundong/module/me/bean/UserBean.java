/*
 * Maps a user-profile reply. It has no returnCode or message, so a caller can only check whether
 * data is null before reading the fields.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

/**
 * Reply of the user's profile.
 */
public class UserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every field except gender is a String that may be null. None is checked or normalised
         * here.
         */
        private String nickName;
        private String realName;
        private String userImage;
        /**
         * The only int, so an absent gender reads as 0.
         */
        private int gender;
        /**
         * age, birth, userHeight and userWeight are strings, so any arithmetic on them, such as
         * comparing heights, needs parsing first.
         */
        private String age;
        private String birth;
        /**
         * Held and returned as given, with no format checks on the id card, phone or email text.
         */
        private String idCard;
        private String phone;
        private String email;
        private String address;
        private String qq;
        private String wechat;
        private String userHeight;
        private String userWeight;

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getBirth() {
            return birth;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public String getUserHeight() {
            return userHeight;
        }

        public String getUserWeight() {
            return userWeight;
        }
    }
}
