/*
 * Maps a venue-order reply: returnCode plus data.list, with one ListBean per order. Callers check
 * returnCode and then data and list for null before reading any row.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the user's venue orders: data.list.
 */
public class MyOrdBean {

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

            /**
             * ordId and staId are long, so absent ids read as 0L. Code that looks rows up by id
             * should treat 0 as possibly missing.
             */
            private long ordId;
            private long staId;
            private String staName;
            private String staAddr;
            private String coverPhoto;
            private String feesDesc;
            /**
             * The time stays a String and is never parsed here.
             */
            private String ordTime;
            /**
             * An int status code with no mapping of its values in this class. An absent status
             * reads as 0.
             */
            private int ordSts;
            /**
             * May be null when the reply omits it. The class neither checks nor formats it.
             */
            private String consumerCode;

            public long getOrdId() {
                return ordId;
            }

            public long getStaId() {
                return staId;
            }

            public String getStaName() {
                return staName;
            }

            public String getStaAddr() {
                return staAddr;
            }

            public String getCoverPhoto() {
                return coverPhoto;
            }

            public String getFeesDesc() {
                return feesDesc;
            }

            public String getOrdTime() {
                return ordTime;
            }

            public int getOrdSts() {
                return ordSts;
            }

            public String getConsumerCode() {
                return consumerCode;
            }
        }
    }
}
