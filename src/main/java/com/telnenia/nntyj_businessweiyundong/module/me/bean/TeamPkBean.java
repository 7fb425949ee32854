/*
 * Maps a team-challenge reply: returnCode and message at the top, and data.list with one ListBean
 * per challenge. Each row holds two sides, a and b, each with a name and a logo, plus place, time
 * and int codes. Unlike the personal rows there is no pk_state. Callers check returnCode, then
 * data and list for null.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

/**
 * Reply of the team challenges: data.list.
 */
public class TeamPkBean {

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

        public static class ListBean {

            /**
             * A long, so an absent id reads as 0L.
             */
            private long opaId;
            private String pk_name;
            /**
             * Team a and team b each have a name and a logo String, and either may be null
             * independently of the other.
             */
            private String team_a_name;
            private String team_a_logo;
            private String team_b_name;
            private String team_b_logo;
            private String pk_addr;
            private String pk_time;
            /**
             * pk_sport, pk_cost_type, opa_type and opa_state are int codes this class does not
             * interpret. Absent ones read as 0, the same as a sent 0.
             */
            private int pk_sport;
            private int pk_cost_type;
            private int opa_type;
            private int opa_state;

            public long getOpaId() {
                return opaId;
            }

            public String getPk_name() {
                return pk_name;
            }

            public String getTeam_a_name() {
                return team_a_name;
            }

            public String getTeam_a_logo() {
                return team_a_logo;
            }

            public String getTeam_b_name() {
                return team_b_name;
            }

            public String getTeam_b_logo() {
                return team_b_logo;
            }

            public String getPk_addr() {
                return pk_addr;
            }

            public String getPk_time() {
                return pk_time;
            }

            public int getPk_sport() {
                return pk_sport;
            }

            public int getPk_cost_type() {
                return pk_cost_type;
            }

            public int getOpa_type() {
                return opa_type;
            }

            public int getOpa_state() {
                return opa_state;
            }
        }
    }
}
