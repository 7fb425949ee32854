/*
 * Unwraps the survey reply into returnCode and data.list. Each survey gives a long id, a name, a
 * finish time as text and a part_sts boolean.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the surveys list: data.list, with whether the user took part.
 */
public class SurveyBean {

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

            private long sur_id;
            private String sur_name;
            /**
             * The finish time is text, so checking whether a survey has closed needs it parsed.
             */
            private String finish_time;
            /**
             * A primitive boolean, so it reads false whenever it was never set, the same as not
             * having taken part.
             */
            private boolean part_sts;

            public long getSur_id() {
                return sur_id;
            }

            public String getSur_name() {
                return sur_name;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public boolean isPart_sts() {
                return part_sts;
            }
        }
    }
}
