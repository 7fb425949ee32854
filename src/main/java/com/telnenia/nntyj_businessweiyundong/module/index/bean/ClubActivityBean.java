/*
 * Holds a club's activity list reply: a return code and a data object with the activities. Each
 * activity has a name, a cost type, two counts and the enrolment start and end times. The fields
 * mirror the reply's keys and are only read through getters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of a club's activity list: data.list.
 */
public class ClubActivityBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Can be null when the reply has no list, so callers must check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String activity_name;
            /**
             * Kept as the raw int from the reply; no mapping to a meaning is done here.
             */
            private int cost_type;
            /**
             * Both counts are copied from the reply as sent; nothing here relates enrNum to
             * number.
             */
            private int enrNum;
            private int number;
            /**
             * Both enrolment times stay as the reply's strings; no date parsing or range check
             * happens here.
             */
            private String enroll_start_time;
            private String enroll_end_time;

            public String getActivity_name() {
                return activity_name;
            }

            public int getCost_type() {
                return cost_type;
            }

            public int getEnrNum() {
                return enrNum;
            }

            public int getNumber() {
                return number;
            }

            public String getEnroll_start_time() {
                return enroll_start_time;
            }

            public String getEnroll_end_time() {
                return enroll_end_time;
            }
        }
    }
}
