/*
 * Holds a nested record whose top level carries data, message and returnCode. Its DataBean carries
 * a flat set of snake_case fields with matching getters and setters. No logic runs here: values
 * are stored and returned as given, unset strings stay null and unset numbers stay 0, so callers
 * must null-check data before reading it.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

public class PkInfoBean {


    private DataBean data;
    private String message;
    private int returnCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public static class DataBean {

        /**
         * num_ed and pk_people_num are separate ints; nothing here keeps one within the other.
         */
        private int num_ed;
        private int pk_people_num;
        private String pk_addr;
        /**
         * pk_time and week are plain strings. No date is parsed or derived, so week is not
         * computed from pk_time.
         */
        private String pk_time;
        private String pk_name;
        /**
         * pk_cost_type, pk_sport, pk_sports_level and pk_type are int codes stored as given; no
         * values are named or checked in this class.
         */
        private int pk_cost_type;
        private int pk_sport;
        /**
         * Kept as a String, so leading zeros or a plus sign survive.
         */
        private String phone;
        private String nick_name;
        private int pk_sports_level;
        private int pk_type;
        /**
         * A long, unlike the int fields around it, so copying it into an int would narrow it.
         */
        private long pk_id;
        private String pk_msg;
        private String week;

        public String getPk_msg() {
            return pk_msg;
        }

        public void setPk_msg(String pk_msg) {
            this.pk_msg = pk_msg;
        }

        public long getPk_id() {
            return pk_id;
        }

        public void setPk_id(long pk_id) {
            this.pk_id = pk_id;
        }

        public int getNum_ed() {
            return num_ed;
        }

        public void setNum_ed(int num_ed) {
            this.num_ed = num_ed;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public int getPk_people_num() {
            return pk_people_num;
        }

        public void setPk_people_num(int pk_people_num) {
            this.pk_people_num = pk_people_num;
        }

        public String getPk_addr() {
            return pk_addr;
        }

        public void setPk_addr(String pk_addr) {
            this.pk_addr = pk_addr;
        }

        public String getPk_time() {
            return pk_time;
        }

        public void setPk_time(String pk_time) {
            this.pk_time = pk_time;
        }

        public String getPk_name() {
            return pk_name;
        }

        public void setPk_name(String pk_name) {
            this.pk_name = pk_name;
        }

        public int getPk_cost_type() {
            return pk_cost_type;
        }

        public void setPk_cost_type(int pk_cost_type) {
            this.pk_cost_type = pk_cost_type;
        }

        public int getPk_sport() {
            return pk_sport;
        }

        public void setPk_sport(int pk_sport) {
            this.pk_sport = pk_sport;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getPk_sports_level() {
            return pk_sports_level;
        }

        public void setPk_sports_level(int pk_sports_level) {
            this.pk_sports_level = pk_sports_level;
        }

        public int getPk_type() {
            return pk_type;
        }

        public void setPk_type(int pk_type) {
            this.pk_type = pk_type;
        }
    }
}
