/*
 * Holds the club-list reply: a return code and a data object with clubs. Each club has an id, a
 * name, an address, a logo and a type. The fields mirror the reply's keys and are only read
 * through getters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of /orgClub/list: data.list of clubs.
 */
public class ClubBean {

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
             * Read as a long, so ids beyond the int range survive parsing.
             */
            private long clubId;
            private String clubName;
            private String clubAddr;
            /**
             * Kept as the reply's string; no URL check or loading happens here.
             */
            private String clubLogo;
            /**
             * Kept as the raw int from the reply; no mapping to a meaning is done here.
             */
            private int clubType;

            public long getClubId() {
                return clubId;
            }

            public String getClubName() {
                return clubName;
            }

            public String getClubAddr() {
                return clubAddr;
            }

            public String getClubLogo() {
                return clubLogo;
            }

            public int getClubType() {
                return clubType;
            }
        }
    }
}
