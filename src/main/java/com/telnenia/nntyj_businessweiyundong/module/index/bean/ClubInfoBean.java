/*
 * Holds one club's detail reply. Unlike the list replies it has no returnCode field, so a caller
 * can only judge success from data. The data object carries the club's name, logo, types, address,
 * apply time, people in charge, description, contact details and a joined flag.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * Reply of /orgClub/getClub: one club, and whether the user has joined it.
 */
public class ClubInfoBean {

    /**
     * Null when the reply has no data object, so callers must check it before reading any club
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String clubName;
        private String clubLogo;
        /**
         * Both type values stay as the raw ints from the reply; no mapping to meanings is done
         * here.
         */
        private int clubType;
        private int organizationType;
        private String clubAddr;
        /**
         * Kept as the reply's string; no date parsing happens here.
         */
        private String applyTime;
        private String charger;
        private String clubDesc;
        private String contacts;
        private String contactNumber;
        /**
         * Read from the reply key isJoin; the getter is named isIsJoin, so that is the method
         * callers must use.
         */
        private boolean isJoin;

        public String getClubName() {
            return clubName;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public int getClubType() {
            return clubType;
        }

        public int getOrganizationType() {
            return organizationType;
        }

        public String getClubAddr() {
            return clubAddr;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getCharger() {
            return charger;
        }

        public String getClubDesc() {
            return clubDesc;
        }

        public String getContacts() {
            return contacts;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public boolean isIsJoin() {
            return isJoin;
        }
    }
}
