/*
 * Reads the user's order list through two levels, data and then list, inside a returnCode
 * envelope. Only the innermost ListBean is Serializable, so a single order can travel in an Intent
 * or Bundle while the envelope and DataBean cannot.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user's venue orders: data.list; an order goes back to CreatePKActivity as a Serializable extra.
 */
public class MyOrdListBean {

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

        /**
         * Declares no serialVersionUID, so Java derives one from the class shape. Adding or
         * renaming a field stops instances written under the older shape from being read back.
         */
        public static class ListBean implements Serializable {

            private long ord_id;
            private long sta_id;
            private String sta_name;
            private String sta_addr;
            /**
             * Order and booking times are kept as text, not parsed. Sorting or comparing them
             * needs parsing first.
             */
            private String ord_time;
            private String book_begin;
            private String cover_photo;

            public long getOrd_id() {
                return ord_id;
            }

            public long getSta_id() {
                return sta_id;
            }

            public String getSta_name() {
                return sta_name;
            }

            public String getSta_addr() {
                return sta_addr;
            }

            public String getOrd_time() {
                return ord_time;
            }

            public String getBook_begin() {
                return book_begin;
            }

            public String getCover_photo() {
                return cover_photo;
            }
        }
    }
}
