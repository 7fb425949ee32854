/*
 * Maps a personal-challenge reply: returnCode and message at the top, and data.list with one
 * ListBean per challenge. Each row pairs an id with display text (name, nick name, image, address,
 * time) and five int codes. Callers check returnCode, then data and list for null.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the user's personal challenges: data.list.
 */
public class PersonalPkBean {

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

            /**
             * A long, so an absent id reads as 0L.
             */
            private long opaId;
            private String pk_name;
            private String nick_name;
            /**
             * Text fields, including head_img and pk_time, are kept as given and may be null. The
             * time is not parsed here.
             */
            private String head_img;
            private String pk_addr;
            private String pk_time;
            /**
             * pk_sport, pk_cost_type, pk_state, opa_type and opa_state are int codes whose
             * meanings this class does not define. An absent code reads as 0, which cannot be told
             * apart from a sent 0.
             */
            private int pk_sport;
            private int pk_cost_type;
            private int pk_state;
            private int opa_type;
            private int opa_state;

            public long getOpaId() {
                return opaId;
            }

            public String getPk_name() {
                return pk_name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPk_addr() {
                return pk_addr;
            }

            public String getPk_time() {
                return pk_time;
            }

            public int getPk_sport() {
                return pk_sport;
            }

            public int getPk_cost_type() {
                return pk_cost_type;
            }

            public int getPk_state() {
                return pk_state;
            }

            public int getOpa_type() {
                return opa_type;
            }

            public int getOpa_state() {
                return opa_state;
            }
        }
    }
}
