/*
 * Holds a nested paged record. The top level carries data, an untyped freeParam, message and
 * returnCode; data carries paging counters and a list of ListBean entries; and each ListBean is a
 * flat set of snake_case fields. Only getters and setters are present: nothing is computed,
 * validated or cross-checked, and unset fields keep Java defaults (null objects, 0 numbers, false
 * for more). Callers that page through results must read the counters from data and null-check the
 * list themselves.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

public class LiveListBean {


    private DataBean data;
    /**
     * Typed as Object, so any value can be stored and the caller must check its runtime type
     * before casting.
     */
    private Object freeParam;
    private String message;
    private int returnCode;

    /**
     * The qualified LiveListBean.DataBean names the same nested class as the plain DataBean used
     * for the field.
     */
    public LiveListBean.DataBean getData() {
        return data;
    }

    public void setData(LiveListBean.DataBean data) {
        this.data = data;
    }

    public Object getFreeParam() {
        return freeParam;
    }

    public void setFreeParam(Object freeParam) {
        this.freeParam = freeParam;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public static class DataBean {
        /**
         * The counters are stored exactly as set. Nothing here keeps count, pages, pageSize,
         * currentPage or more consistent with each other or with the list's size.
         */
        private int count;
        private int currentPage;
        /**
         * Defaults to false when never set, so a missing value reads the same as an explicit
         * false.
         */
        private boolean more;
        private int pageSize;
        private int pages;
        /**
         * May be null; the getter returns this list object itself, not a copy.
         */
        private List<LiveListBean.DataBean.ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<LiveListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<LiveListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The fields use snake_case and their accessors keep it (getAdd_time, getLive_id), so
             * renaming a field also means renaming its getter and setter to keep the pairs
             * matching.
             */
            private String add_time;
            /**
             * live_id is an int while op_id and mth_id below are longs, so these ids cannot all go
             * through one int-typed parameter without narrowing.
             */
            private int live_id;
            private String live_title;
            private String mth_addr;
            private String mth_apply_begin;
            private String mth_apply_end;
            /**
             * mth_begin_time, mth_end_time and the apply begin and end values are kept as text and
             * never parsed here, so the caller must parse them before comparing.
             */
            private String mth_begin_time;
            private String mth_end_time;
            private String mth_info;
            private String mth_name;
            private String mth_photo;
            private int mth_sport;
            private String sponsor;
            private int mth_type;

            private long op_id;
            /**
             * An int code stored as given; no values are named or checked in this class.
             */
            private int live_state;
            private long mth_id;


            /**
             * race_score and race_team are plain strings with no format enforced.
             */
            private String race_score;
            private String race_team;

            public String getMth_begin_time() {
                return mth_begin_time;
            }

            public void setMth_begin_time(String mth_begin_time) {
                this.mth_begin_time = mth_begin_time;
            }

            public String getSponsor() {
                return sponsor;
            }

            public void setSponsor(String sponsor) {
                this.sponsor = sponsor;
            }

            public int getMth_type() {
                return mth_type;
            }

            public void setMth_type(int mth_type) {
                this.mth_type = mth_type;
            }

            public long getOp_id() {
                return op_id;
            }

            public void setOp_id(long op_id) {
                this.op_id = op_id;
            }

            public int getLive_state() {
                return live_state;
            }

            public void setLive_state(int live_state) {
                this.live_state = live_state;
            }

            public long getMth_id() {
                return mth_id;
            }

            public void setMth_id(long mth_id) {
                this.mth_id = mth_id;
            }

            public String getRace_score() {
                return race_score;
            }

            public void setRace_score(String race_score) {
                this.race_score = race_score;
            }

            public int getMth_sport() {
                return mth_sport;
            }

            public void setMth_sport(int mth_sport) {
                this.mth_sport = mth_sport;
            }

            public String getMth_name() {
                return mth_name;
            }

            public void setMth_name(String mth_name) {
                this.mth_name = mth_name;
            }

            public int getLive_id() {
                return live_id;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public String getMth_apply_end() {
                return mth_apply_end;
            }

            public void setMth_apply_end(String mth_apply_end) {
                this.mth_apply_end = mth_apply_end;
            }

            public String getMth_apply_begin() {
                return mth_apply_begin;
            }

            public void setMth_apply_begin(String mth_apply_begin) {
                this.mth_apply_begin = mth_apply_begin;
            }

            public String getRace_team() {
                return race_team;
            }

            public void setRace_team(String race_team) {
                this.race_team = race_team;
            }

            public String getMth_end_time() {
                return mth_end_time;
            }

            public void setMth_end_time(String mth_end_time) {
                this.mth_end_time = mth_end_time;
            }

            public String getLive_title() {
                return live_title;
            }

            public void setLive_title(String live_title) {
                this.live_title = live_title;
            }

            public String getMth_info() {
                return mth_info;
            }

            public void setMth_info(String mth_info) {
                this.mth_info = mth_info;
            }

            public String getMth_addr() {
                return mth_addr;
            }

            public void setMth_addr(String mth_addr) {
                this.mth_addr = mth_addr;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getMth_photo() {
                return mth_photo;
            }

            public void setMth_photo(String mth_photo) {
                this.mth_photo = mth_photo;
            }
        }
    }

}
