/*
 * Maps a points-rule reply: returnCode plus data.rules, a list of RulesBean rows, each pairing a
 * rule name with a points value.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the points rules: data.rules.
 */
public class RulesListBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RulesBean> rules;

        public List<RulesBean> getRules() {
            return rules;
        }

        /**
         * integral is an int, so a rule whose value is absent shows as 0 points.
         */
        public static class RulesBean {

            private String ruleName;
            private int integral;

            public String getRuleName() {
                return ruleName;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
