/*
 * Unwraps venue list replies into returnCode, message and data.list. Each entry has a long id, a
 * name, an address, a photo, a fees string and an integer staMntNature code.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the venue lists: data.list.
 */
public class PreBean {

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

            private long staId;
            private String staName;
            private String staAddr;
            private String photo;
            /**
             * Fees are text, so totalling or comparing prices needs parsing, and parsing can fail
             * on empty or non-numeric values.
             */
            private String fees;
            /**
             * An integer code whose meaning is not set in this class. MyStadium carries a field of
             * the same name.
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

            public String getFees() {
                return fees;
            }

            public int getStaMntNature() {
                return staMntNature;
            }
        }
    }
}
