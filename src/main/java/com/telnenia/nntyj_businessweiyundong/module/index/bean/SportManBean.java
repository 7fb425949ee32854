/*
 * Unwraps one expert reply into returnCode and data. data splits into expertInfo for the profile
 * and momentList for posts. Each moment holds content, a send time and a list of Medias, and each
 * Media is just a path, so reaching a picture goes through data, momentList, an item's medias, and
 * then getPath. Any of these levels can be null, because nothing here sets defaults.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of one sports expert: data.expertInfo and data.momentList.
 */
public class SportManBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ExpertInfoBean expertInfo;
        private List<MomentListBean> momentList;

        public ExpertInfoBean getExpertInfo() {
            return expertInfo;
        }

        public List<MomentListBean> getMomentList() {
            return momentList;
        }

        public static class ExpertInfoBean {

            /**
             * user_id is a long. ExpertInfoBean has no fe_id, while SportManListBean items do.
             */
            private long user_id;
            private String user_image;
            private String nick_name;
            private String name;
            private String fe_icon;
            /**
             * isFriend is an int code, not a boolean. Its values are not defined here, and it
             * reads 0 when unset.
             */
            private int isFriend;

            public long getUser_id() {
                return user_id;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getName() {
                return name;
            }

            public String getFe_icon() {
                return fe_icon;
            }

            public int getIsFriend() {
                return isFriend;
            }
        }

        public static class MomentListBean {

            private String content;
            private String sendTime;
            /**
             * This list may be null or empty, so check it before calling get(0).
             */
            private List<Medias> medias;

            public String getContent() {
                return content;
            }

            public String getSendTime() {
                return sendTime;
            }

            public List<Medias> getMedias() {
                return medias;
            }

            public static class Medias {

                private String path;

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
