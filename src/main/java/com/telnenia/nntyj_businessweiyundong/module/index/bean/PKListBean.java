/*
 * Unwraps the challenge list reply into returnCode, message and data.list. Each ListBean describes
 * one challenge: a long id and name, integer codes for sport, type, level and cost, two head
 * counts, and time, week, address and creation time as text. Nothing here maps the codes to
 * labels.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the challenge (PK) list: data.list.
 */
public class PKListBean {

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

            private long pk_id;
            private String pk_name;
            /**
             * Integer codes whose meanings are not defined in this class, so a display layer has
             * to map them.
             */
            private int pk_sport;
            private int pk_type;
            private int pk_sports_level;
            private int pk_cost_type;
            /**
             * Both counts are ints, so dividing one by the other truncates; for example, 3 / 4 is
             * 0. Cast to a floating type before computing a share, and guard against a zero
             * divisor.
             */
            private int pk_people_num;
            private int num_ed;
            /**
             * Time, week and address are display text, and nothing here checks that week agrees
             * with pk_time.
             */
            private String pk_time;
            private String week;
            private String pk_addr;
            private String add_time;

            public long getPk_id() {
                return pk_id;
            }

            public String getPk_name() {
                return pk_name;
            }

            public int getPk_sport() {
                return pk_sport;
            }

            public int getPk_type() {
                return pk_type;
            }

            public int getPk_sports_level() {
                return pk_sports_level;
            }

            public int getPk_cost_type() {
                return pk_cost_type;
            }

            public int getPk_people_num() {
                return pk_people_num;
            }

            public int getNum_ed() {
                return num_ed;
            }

            public String getPk_time() {
                return pk_time;
            }

            public String getWeek() {
                return week;
            }

            public String getPk_addr() {
                return pk_addr;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
