/*
 * Unwraps one team's reply into returnCode, message and data. data holds the team's name, logo,
 * description, sport type, member count, win percentage and the canJoin and canAuth flags. It also
 * holds initiatorTeam and responderTeam, each with only a name and a logo. These two nested
 * classes have the same fields but are separate types, so one cannot be passed where the other is
 * expected.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * Reply of one team's details.
 */
public class TeamInfoBean {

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

        private String teamName;
        private String teamLogo;
        private String teamDesc;
        private int teamSportType;
        private int teamMenbers;
        /**
         * winPercentage is text, not a number, so comparing or formatting it needs parsing first.
         */
        private String winPercentage;
        /**
         * canJoin and canAuth are int codes, not booleans. Their values are not defined here, and
         * both read 0 when unset.
         */
        private int canJoin;
        private int canAuth;
        /**
         * Either nested team may be null when unset, so check it before reading its name.
         */
        private InitiatorTeamBean initiatorTeam;
        private ResponderTeamBean responderTeam;

        public String getTeamName() {
            return teamName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamDesc() {
            return teamDesc;
        }

        public int getTeamSportType() {
            return teamSportType;
        }

        public int getTeamMenbers() {
            return teamMenbers;
        }

        public String getWinPercentage() {
            return winPercentage;
        }

        public int getCanJoin() {
            return canJoin;
        }

        public int getCanAuth() {
            return canAuth;
        }

        public InitiatorTeamBean getInitiatorTeam() {
            return initiatorTeam;
        }

        public ResponderTeamBean getResponderTeam() {
            return responderTeam;
        }

        public static class InitiatorTeamBean {

            private String teamName;
            private String teamLogo;

            public String getTeamName() {
                return teamName;
            }

            public String getTeamLogo() {
                return teamLogo;
            }
        }

        public static class ResponderTeamBean {

            private String teamName;
            private String teamLogo;

            public String getTeamName() {
                return teamName;
            }

            public String getTeamLogo() {
                return teamLogo;
            }
        }
    }
}
