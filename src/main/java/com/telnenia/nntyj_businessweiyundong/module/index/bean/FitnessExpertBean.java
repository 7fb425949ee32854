/*
 * Holds the fitness-experts reply: a return code and a data object with a list. Each entry wraps
 * an au object, from which only userName is read.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the fitness experts list: data.list, each with its user (au).
 */
public class FitnessExpertBean {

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

            /**
             * The nested object is read under the key au; only its userName field is mapped.
             */
            private AuBean au;

            public AuBean getAu() {
                return au;
            }

            public static class AuBean {

                private String userName;

                public String getUserName() {
                    return userName;
                }
            }
        }
    }
}
