/*
 * Plain data holders for a paged response: the outer object carries data, freeParam, message and
 * returnCode, DataBean carries paging counters plus a list of ListBean entries, and each ListBean
 * nests one MatchBean. The field names and nesting follow the sample JSON kept in the doc
 * comments, so adding or renaming a field changes which key it lines up with. No method validates
 * or converts anything; every getter returns the stored value and every setter replaces it.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import java.util.List;

public class MatchReminBean {
    /**
     * data : {"count":0,"currentPage":0,"list":[{"applyId":0,"applySts":0,"applyTime":"string","match":{"mthBeginTime":"string","mthName":"string","mthPhoto":"string"},"mthId":0,"sosName":"string","sosPhone":"string","userId":0}],"more":true,"pageSize":0,"pages":0}
     * freeParam : {"isCallCount":0}
     * message : string
     * returnCode : 0
     */

    private DataBean data;
    private FreeParamBean freeParam;
    private String message;
    /**
     * An instance made with the implicit no-arg constructor starts with returnCode 0 and with
     * data, freeParam and message null until their setters run, so callers reading getData() must
     * handle null.
     */
    private int returnCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public FreeParamBean getFreeParam() {
        return freeParam;
    }

    public void setFreeParam(FreeParamBean freeParam) {
        this.freeParam = freeParam;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Holds the single isCallCount value of the freeParam object in the sample JSON; a new
     * instance starts it at 0.
     */
    public static class FreeParamBean {
        /**
         * isCallCount : 0
         */

        private int isCallCount;

        public int getIsCallCount() {
            return isCallCount;
        }

        public void setIsCallCount(int isCallCount) {
            this.isCallCount = isCallCount;
        }
    }

    /**
     * Paging block where count, currentPage, pageSize and pages are stored exactly as set; nothing
     * here checks that they agree with each other or with the size of list.
     */
    public static class DataBean {
        /**
         * count : 0
         * currentPage : 0
         * list : [{"applyId":0,"applySts":0,"applyTime":"string","match":{"mthBeginTime":"string","mthName":"string","mthPhoto":"string"},"mthId":0,"sosName":"string","sosPhone":"string","userId":0}]
         * more : true
         * pageSize : 0
         * pages : 0
         */

        private int count;
        private int currentPage;
        /**
         * Boolean flag whose sample value is true; its getter is isMore rather than getMore,
         * following the JavaBeans naming for boolean properties.
         */
        private boolean more;
        private int pageSize;
        private int pages;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list reference itself, so adding or removing entries through it
         * changes this bean; it is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list; beyond the keys in the sample below it also holds isCall and
         * isOverdue, which the sample does not show.
         */
        public static class ListBean {
            /**
             * applyId : 0
             * applySts : 0
             * applyTime : string
             * match : {"mthBeginTime":"string","mthName":"string","mthPhoto":"string"}
             * mthId : 0
             * sosName : string
             * sosPhone : string
             * userId : 0
             */

            private long applyId;
            private int applySts;
            /**
             * applyTime, like mthBeginTime in MatchBean, is kept as raw text, so any date parsing
             * or formatting happens outside these classes.
             */
            private String applyTime;
            private MatchBean match;
            private int mthId;
            private String sosName;
            /**
             * sosPhone is a String, so a number keeps leading zeros or a plus sign that an int
             * field would lose.
             */
            private String sosPhone;
            private int userId;
            private int isCall;
            /**
             * isCall and isOverdue are ints, not booleans, so any value a caller sets is kept as
             * it is, not only 0 or 1.
             */
            private int isOverdue;

            public int getIsOverdue() {
                return isOverdue;
            }

            public void setIsOverdue(int isOverdue) {
                this.isOverdue = isOverdue;
            }

            /**
             * applyId is a long, so identifiers past the int limit of 2147483647, such as
             * 3000000000, fit, while mthId and userId stay int.
             */
            public long getApplyId() {
                return applyId;
            }

            public void setApplyId(long applyId) {
                this.applyId = applyId;
            }

            public int getApplySts() {
                return applySts;
            }

            public void setApplySts(int applySts) {
                this.applySts = applySts;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public MatchBean getMatch() {
                return match;
            }

            public void setMatch(MatchBean match) {
                this.match = match;
            }

            public int getMthId() {
                return mthId;
            }

            public void setMthId(int mthId) {
                this.mthId = mthId;
            }

            public String getSosName() {
                return sosName;
            }

            public void setSosName(String sosName) {
                this.sosName = sosName;
            }

            public String getSosPhone() {
                return sosPhone;
            }

            public void setSosPhone(String sosPhone) {
                this.sosPhone = sosPhone;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getIsCall() {
                return isCall;
            }

            public void setIsCall(int isCall) {
                this.isCall = isCall;
            }

            /**
             * Nested object under match that holds mthBeginTime, mthName and mthPhoto as strings;
             * getMatch() returns null until setMatch is called on the entry.
             */
            public static class MatchBean {
                /**
                 * mthBeginTime : string
                 * mthName : string
                 * mthPhoto : string
                 */

                private String mthBeginTime;
                private String mthName;
                private String mthPhoto;

                public String getMthBeginTime() {
                    return mthBeginTime;
                }

                public void setMthBeginTime(String mthBeginTime) {
                    this.mthBeginTime = mthBeginTime;
                }

                public String getMthName() {
                    return mthName;
                }

                public void setMthName(String mthName) {
                    this.mthName = mthName;
                }

                public String getMthPhoto() {
                    return mthPhoto;
                }

                public void setMthPhoto(String mthPhoto) {
                    this.mthPhoto = mthPhoto;
                }
            }
        }
    }
}
