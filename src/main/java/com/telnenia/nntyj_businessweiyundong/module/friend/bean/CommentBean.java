package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

/**
 * Reply of /sportMomentCommont/createCommont: the comment just made.
 */
public class CommentBean {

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

        private long id;
        private String content;
        private long fromUid;
        private String fromUname;
        private long toUid;
        private String toUname;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getFromUid() {
            return fromUid;
        }

        public String getFromUname() {
            return fromUname;
        }

        public long getToUid() {
            return toUid;
        }

        public String getToUname() {
            return toUname;
        }
    }
}
