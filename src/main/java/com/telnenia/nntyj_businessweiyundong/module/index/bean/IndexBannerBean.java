/*
 * Maps the banner reply to a flat list with no returnCode envelope. Each entry carries a long id,
 * a type string, a title, an image and the is_outer and outer_url pair, and callers read entries
 * only through getters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the home banners: data is the list of banners (type "news" or "match").
 */
public class IndexBannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String type;
        private String title;
        private String photo;
        /**
         * Kept as a String rather than a boolean, so any test on it must compare text. With no
         * setter it stays null unless something fills it.
         */
        private String is_outer;
        private String outer_url;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getIs_outer() {
            return is_outer;
        }

        public String getOuter_url() {
            return outer_url;
        }
    }
}
