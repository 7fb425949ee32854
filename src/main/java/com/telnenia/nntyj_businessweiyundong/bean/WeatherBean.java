package com.telnenia.nntyj_businessweiyundong.bean;

import java.util.List;

/**
 * Reply of the weather forecast API (HeWeather5 list); IndexFragment reads the first day's forecast.
 */
public class WeatherBean {

    private List<HeWeather5Bean> HeWeather5;

    /**
     * The first forecast day of the first city, or null when the reply holds none.
     */
    public DailyForecastBean getFirstWeather() {
        if (HeWeather5 == null || HeWeather5.isEmpty()) return null;
        List<DailyForecastBean> days = HeWeather5.get(0).daily_forecast;
        return days == null || days.isEmpty() ? null : days.get(0);
    }

    public static class HeWeather5Bean {

        private List<DailyForecastBean> daily_forecast;
    }

    public static class DailyForecastBean {

        private CondBean cond;
        private TmpBean tmp;

        public CondBean getCond() {
            return cond;
        }

        public TmpBean getTmp() {
            return tmp;
        }
    }

    public static class CondBean {

        private String code_d;

        public String getCode_d() {
            return code_d;
        }
    }

    public static class TmpBean {

        private String max;
        private String min;

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }
    }
}
