/*
 * Maps a sports-data reply. Unlike the other replies here it has no returnCode or message, so data
 * alone says whether there is content. data holds totals, a per-sport list and a per-day points
 * list.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of a user's sports data: totals, per-sport counts and the week's points.
 */
public class SportDataListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * stepNum is an int while calorie and totalSportTime are strings, so only stepNum can be
         * summed or compared without parsing.
         */
        private int stepNum;
        private String calorie;
        private String totalSportTime;
        private List<SportListBean> sportList;
        private List<WeekListBean> weekList;

        public int getStepNum() {
            return stepNum;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getTotalSportTime() {
            return totalSportTime;
        }

        public List<SportListBean> getSportList() {
            return sportList;
        }

        public List<WeekListBean> getWeekList() {
            return weekList;
        }

        /**
         * The only row type here with setters on both fields, so a caller can build or edit
         * per-sport rows itself.
         */
        public static class SportListBean {

            private String sportType;
            private int sportNumber;

            public String getSportType() {
                return sportType;
            }

            public void setSportType(String sportType) {
                this.sportType = sportType;
            }

            public int getSportNumber() {
                return sportNumber;
            }

            public void setSportNumber(int sportNumber) {
                this.sportNumber = sportNumber;
            }
        }

        /**
         * The date is a String and the points an int, so ordering by date needs parsing or relies
         * on list order.
         */
        public static class WeekListBean {

            private String date;
            private int integral;

            public String getDate() {
                return date;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
