/*
 * Unwraps the outdoor venue reply into returnCode and data.list. Each venue has a long id, a name,
 * an address, an outType string and a cover photo, all read-only.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the outdoor venues: data.list.
 */
public class OutdoorSportStadiumListBean {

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

            private long staId;
            private String staName;
            private String staAddr;
            /**
             * outType arrives as a String, unlike the int staType in MyStadium, so logic shared
             * with that reply must convert one to the other.
             */
            private String outType;
            private String coverPhoto;

            public long getStaId() {
                return staId;
            }

            public String getStaName() {
                return staName;
            }

            public String getStaAddr() {
                return staAddr;
            }

            public String getOutType() {
                return outType;
            }

            public String getCoverPhoto() {
                return coverPhoto;
            }
        }
    }
}
