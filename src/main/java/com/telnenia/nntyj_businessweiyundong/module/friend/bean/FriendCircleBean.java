package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.util.List;

/**
 * Reply of the friend-circle list: data.list of moments with their pictures and comments.
 */
public class FriendCircleBean {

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

            private long id;
            private long user_id;
            private String user_image;
            private String nick_name;
            private String content;
            private String address;
            private String send_time;
            private int isFollow;
            private int follow_count;
            private List<MediasBean> medias;
            private List<CommontsBean> commonts;

            public long getId() {
                return id;
            }

            public long getUser_id() {
                return user_id;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getContent() {
                return content;
            }

            public String getAddress() {
                return address;
            }

            public String getSend_time() {
                return send_time;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public int getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            public List<MediasBean> getMedias() {
                return medias;
            }

            public List<CommontsBean> getCommonts() {
                return commonts;
            }

            public static class MediasBean {

                private String path;

                public String getPath() {
                    return path;
                }
            }

            public static class CommontsBean {

                private long id;
                private String content;
                private long from_uid;
                private String formUserName;
                private long to_uid;
                private String toUserName;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getFrom_uid() {
                    return from_uid;
                }

                public void setFrom_uid(long from_uid) {
                    this.from_uid = from_uid;
                }

                public String getFormUserName() {
                    return formUserName;
                }

                public void setFormUserName(String formUserName) {
                    this.formUserName = formUserName;
                }

                public void setTo_uid(long to_uid) {
                    this.to_uid = to_uid;
                }

                public String getToUserName() {
                    return toUserName;
                }

                public void setToUserName(String toUserName) {
                    this.toUserName = toUserName;
                }
            }
        }
    }
}
