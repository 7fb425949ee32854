/*
 * Maps a panorama-venue reply: returnCode plus data.list, with one ListBean per venue. The rows
 * use snake_case names and carry no distance, so they cannot be read through the same accessors as
 * StaGuideListBean rows.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the venues with panoramas: data.list.
 */
public class StadiumLookAroundListBean {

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
            private long sta_id;
            private String sta_name;
            private String sta_addr;
            private String cover_photo;
            /**
             * An int code this class does not interpret, with absent meaning 0.
             */
            private int sta_mnt_nature;

            public long getSta_id() {
                return sta_id;
            }

            public String getSta_name() {
                return sta_name;
            }

            public String getSta_addr() {
                return sta_addr;
            }

            public String getCover_photo() {
                return cover_photo;
            }

            public int getSta_mnt_nature() {
                return sta_mnt_nature;
            }
        }
    }
}
