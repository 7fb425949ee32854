/*
 * Maps a levels reply: returnCode plus data.levels, a list of LevelsBean rows. Each row gives a
 * level number, its name and a points span from integralBegin to integralEnd.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the points levels: data.levels.
 */
public class LevelListBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<LevelsBean> levels;

        public List<LevelsBean> getLevels() {
            return levels;
        }

        /**
         * The class does not check that integralBegin is at most integralEnd, or that the spans of
         * different rows don't overlap. Absent numbers read as 0.
         */
        public static class LevelsBean {

            private int level;
            private String levelName;
            private int integralBegin;
            private int integralEnd;

            public int getLevel() {
                return level;
            }

            public String getLevelName() {
                return levelName;
            }

            public int getIntegralBegin() {
                return integralBegin;
            }

            public int getIntegralEnd() {
                return integralEnd;
            }
        }
    }
}
