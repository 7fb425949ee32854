/*
 * Maps a venue-promotion reply: returnCode and message at the top, and data.list with one ListBean
 * per promotion, holding a venue id, a title, and the venue's name and address. Callers check
 * returnCode, then data and list for null.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the venue promotions: data.list.
 */
public class StadiumPromotionListBean {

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

            /**
             * A long, so an absent id reads as 0L. It is spelled staid, not staId as in the other
             * venue rows.
             */
            private long staid;
            private String title;
            private String sta_name;
            private String sta_addr;

            public long getStaid() {
                return staid;
            }

            public String getTitle() {
                return title;
            }

            public String getSta_name() {
                return sta_name;
            }

            public String getSta_addr() {
                return sta_addr;
            }
        }
    }
}
