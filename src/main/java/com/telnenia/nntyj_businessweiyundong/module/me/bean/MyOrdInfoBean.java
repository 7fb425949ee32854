/*
 * Plain data holders for a single-object response: the outer bean carries freeParam, data and
 * returnCode, with FreeParamBean holding pfId and DataBean holding the fields of one record.
 * Unlike the paged envelope in MatchReminBean, there is no message field and no list, so data is
 * one object. Getters and setters only store and return values, with no checks.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

public class MyOrdInfoBean {
    /**
     * freeParam : {"pfId":0}
     * data : {"bookDate":"string","staAddr":"string","bookEnd":"string","ordTime":"string","ordId":0,"ordSts":0,"bookBegin":"string","staName":"string","totalFee":0,"consumerCode":"string","grdNo":"string"}
     * returnCode : 0
     */

    private FreeParamBean freeParam;
    private DataBean data;
    /**
     * A new instance starts with returnCode 0 and both nested beans null, so getData() returns
     * null until setData runs.
     */
    private int returnCode;

    public FreeParamBean getFreeParam() {
        return freeParam;
    }

    public void setFreeParam(FreeParamBean freeParam) {
        this.freeParam = freeParam;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public static class FreeParamBean {
        /**
         * pfId : 0
         */

        private int pfId;

        public int getPfId() {
            return pfId;
        }

        public void setPfId(int pfId) {
            this.pfId = pfId;
        }
    }

    /**
     * Every date and time here (bookDate, bookBegin, bookEnd, ordTime) is kept as text, leaving
     * parsing to callers, and nothing checks that bookBegin comes before bookEnd.
     */
    public static class DataBean {
        /**
         * bookDate : string
         * staAddr : string
         * bookEnd : string
         * ordTime : string
         * ordId : 0
         * ordSts : 0
         * bookBegin : string
         * staName : string
         * totalFee : 0.0
         * consumerCode : string
         * grdNo : string
         */

        private String bookDate;
        private String staAddr;
        private String bookEnd;
        private String ordTime;
        /**
         * ordId is a long, wider than the int fields beside it, so values above 2147483647 still
         * fit.
         */
        private long ordId;
        private int ordSts;
        private String bookBegin;
        private String staName;
        /**
         * totalFee is a double, so fractional amounts such as 12.5 are kept; for this field the
         * outer sample shows 0 and the inner sample shows 0.0.
         */
        private double totalFee;
        private String consumerCode;
        /**
         * consumerCode and grdNo are strings, so any leading zeros in them survive.
         */
        private String grdNo;
        /**
         * ordType and ordCount are held here but do not appear in the sample JSON above.
         */
        private int ordType;
        private int ordCount;

        public String getBookDate() {
            return bookDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public String getStaAddr() {
            return staAddr;
        }

        public void setStaAddr(String staAddr) {
            this.staAddr = staAddr;
        }

        public String getBookEnd() {
            return bookEnd;
        }

        public void setBookEnd(String bookEnd) {
            this.bookEnd = bookEnd;
        }

        public String getOrdTime() {
            return ordTime;
        }

        public void setOrdTime(String ordTime) {
            this.ordTime = ordTime;
        }

        public long getOrdId() {
            return ordId;
        }

        public void setOrdId(long ordId) {
            this.ordId = ordId;
        }

        public int getOrdSts() {
            return ordSts;
        }

        public void setOrdSts(int ordSts) {
            this.ordSts = ordSts;
        }

        public String getBookBegin() {
            return bookBegin;
        }

        public void setBookBegin(String bookBegin) {
            this.bookBegin = bookBegin;
        }

        public String getStaName() {
            return staName;
        }

        public void setStaName(String staName) {
            this.staName = staName;
        }

        /**
         * Returns the fee exactly as set, with no rounding or currency formatting.
         */
        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }

        public String getConsumerCode() {
            return consumerCode;
        }

        public void setConsumerCode(String consumerCode) {
            this.consumerCode = consumerCode;
        }

        public String getGrdNo() {
            return grdNo;
        }

        public void setGrdNo(String grdNo) {
            this.grdNo = grdNo;
        }

        public int getOrdType() {
            return ordType;
        }

        public void setOrdType(int ordType) {
            this.ordType = ordType;
        }

        public int getOrdCount() {
            return ordCount;
        }

        public void setOrdCount(int ordCount) {
            this.ordCount = ordCount;
        }
    }
}
