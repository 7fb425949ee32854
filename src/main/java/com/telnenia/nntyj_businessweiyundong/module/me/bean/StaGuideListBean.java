/*
 * Maps a venue-guide reply: returnCode plus data.list, one ListBean per venue with id, name,
 * address, photo, distance text and an int code. Callers check returnCode, then data and list for
 * null.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the venue guide: data.list.
 */
public class StaGuideListBean {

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
             * A long, so an absent id reads as 0L.
             */
            private long staId;
            private String staName;
            private String staAddr;
            private String photo;
            /**
             * A String, so sorting or comparing by it needs parsing. The list order is the
             * reply's.
             */
            private String dist;
            /**
             * An int code this class does not interpret. An absent value reads as 0.
             */
            private int staMntNature;

            public long getStaId() {
                return staId;
            }

            public String getStaName() {
                return staName;
            }

            public String getStaAddr() {
                return staAddr;
            }

            public String getPhoto() {
                return photo;
            }

            public String getDist() {
                return dist;
            }

            public int getStaMntNature() {
                return staMntNature;
            }
        }
    }
}
