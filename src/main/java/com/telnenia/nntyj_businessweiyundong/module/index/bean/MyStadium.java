/*
 * Holds the venue reply as one flat list with no returnCode field. Each entry gives a long id, a
 * name, a distance, a position as two strings, and three integer codes.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of the venues near the map's centre: data is the list of venues.
 */
public class MyStadium {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long staId;
        private String staName;
        /**
         * Distance and both coordinates are Strings, so placing a marker needs them parsed. For
         * example, Double.parseDouble("12.5") gives 12.5, but parsing throws on null or
         * non-numeric text.
         */
        private String dist;
        private String latitude;
        private String longitude;
        private int staType;
        private int staMntNature;
        private int isClosed;

        public long getStaId() {
            return staId;
        }

        public String getStaName() {
            return staName;
        }

        public String getDist() {
            return dist;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getStaType() {
            return staType;
        }

        public int getStaMntNature() {
            return staMntNature;
        }

        public int getIsClosed() {
            return isClosed;
        }
    }
}
