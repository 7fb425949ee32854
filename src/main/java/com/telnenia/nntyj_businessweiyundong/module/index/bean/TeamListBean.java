/*
 * Unwraps team list replies into returnCode, message and data.list. Only ListBean is Serializable,
 * so one team can travel in an Intent extra while its enclosing DataBean and envelope cannot.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the team lists: data.list; a team goes back to CreatePKActivity as a Serializable extra.
 */
public class TeamListBean {

    private int returnCode;
    private String message;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * No serialVersionUID is declared, so Java derives one from the fields. Changing the
         * fields breaks reading items serialized under the old shape.
         */
        public static class ListBean implements Serializable {

            private long teamId;
            private String teamName;
            private String teamAddr;
            private String teamLogo;
            /**
             * teamSportType is a String here but an int in TeamInfoBean, so comparing the two
             * needs a conversion.
             */
            private String teamSportType;
            private String winPercentage;

            public long getTeamId() {
                return teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getTeamAddr() {
                return teamAddr;
            }

            public String getTeamLogo() {
                return teamLogo;
            }

            public String getTeamSportType() {
                return teamSportType;
            }

            public String getWinPercentage() {
                return winPercentage;
            }
        }
    }
}
