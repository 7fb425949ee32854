/*
 * Holds a parsed weather reply as a tree of plain objects: the root list holds HeWeather6Bean
 * entries, and each entry points to one BasicBean, one NowBean and lists of DailyForecastBean and
 * LifestyleBean. No class here has a setter or a constructor that takes values, so every field
 * keeps its Java default, which is null for strings and lists, unless something fills it by
 * reflection. Callers therefore walk the tree with a null check at each level.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the weather API (HeWeather6): city, current weather, daily forecast and life-style tips.
 */
public class CheckWeatherBean {

    /**
     * Null when the reply lacks this list. It can also be empty, so a caller must check the size
     * before reading index 0.
     */
    private List<HeWeather6Bean> HeWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return HeWeather6;
    }

    /**
     * One entry of the root list. Its four parts are independent, and any of them may be null
     * while the others are set.
     */
    public static class HeWeather6Bean {

        private BasicBean basic;
        private NowBean now;
        /**
         * One item per forecast day, kept in the order the reply gave them.
         */
        private List<DailyForecastBean> daily_forecast;
        private List<LifestyleBean> lifestyle;

        public BasicBean getBasic() {
            return basic;
        }

        public NowBean getNow() {
            return now;
        }

        public List<DailyForecastBean> getDaily_forecast() {
            return daily_forecast;
        }

        public List<LifestyleBean> getLifestyle() {
            return lifestyle;
        }
    }

    public static class BasicBean {

        private String location;
        private String parent_city;

        public String getLocation() {
            return location;
        }

        public String getParent_city() {
            return parent_city;
        }
    }

    /**
     * Every value here is a String, so a caller doing arithmetic on tmp, vis or hum must parse it
     * and handle null or non-numeric text.
     */
    public static class NowBean {

        private String tmp;
        private String cond_code;
        private String cond_txt;
        private String vis;
        private String hum;

        public String getTmp() {
            return tmp;
        }

        public String getCond_code() {
            return cond_code;
        }

        public String getCond_txt() {
            return cond_txt;
        }

        public String getVis() {
            return vis;
        }

        public String getHum() {
            return hum;
        }
    }

    /**
     * As in NowBean, every value stays an unparsed String.
     */
    public static class DailyForecastBean {

        private String tmp_max;
        private String tmp_min;
        private String wind_sc;
        private String sr;
        private String ss;
        private String pop;

        public String getTmp_max() {
            return tmp_max;
        }

        public String getTmp_min() {
            return tmp_min;
        }

        public String getWind_sc() {
            return wind_sc;
        }

        public String getSr() {
            return sr;
        }

        public String getSs() {
            return ss;
        }

        public String getPop() {
            return pop;
        }
    }

    /**
     * Holds only the text. Nothing in the class ties an item to a kind of tip, so meaning comes
     * from list position alone.
     */
    public static class LifestyleBean {

        private String txt;

        public String getTxt() {
            return txt;
        }
    }
}
