/*
 * Holds the coach-list reply: a return code and a data object with coaches. Each coach has an id,
 * a name, a photo, a type and a ratings number. The fields mirror the reply's keys and are only
 * read through getters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of /coach/findCoachList: data.list of coaches.
 */
public class CoachListBean {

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

            private long id;
            /**
             * Field names must match the reply's keys exactly, including the lower-case c. The
             * getters capitalise it, as getCName and getCPhoto.
             */
            private String cName;
            private String cPhoto;
            /**
             * The type is a string here, unlike the int type fields of the club beans.
             */
            private String cType;
            /**
             * Kept as the reply's int; no scaling or range check happens here.
             */
            private int ratings;

            public long getId() {
                return id;
            }

            public String getCName() {
                return cName;
            }

            public String getCPhoto() {
                return cPhoto;
            }

            public String getCType() {
                return cType;
            }

            public int getRatings() {
                return ratings;
            }
        }
    }
}
