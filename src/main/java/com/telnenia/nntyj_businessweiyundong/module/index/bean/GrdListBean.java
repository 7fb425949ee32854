/*
 * Holds a nested record with data, message and returnCode. data groups three lists: times, made of
 * begin and end strings; bookDates, whose entries each carry their own grds list of GrdsBean; and
 * a top-level grds list of the smaller GrdsBeanX shape. Beyond the getters and setters,
 * stringToDate parses a string by a given pattern, and GrdsComparator uses it to order GrdsBean
 * entries by the time of day in beginTime.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GrdListBean {



    private DataBean data;
    private String message;
    private int returnCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
     * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
     * callers. It uses the default locale and time zone, and it throws ParseException when the
     * start of dateStr does not match formatStr.
     */
    public static Date stringToDate(String dateStr, String formatStr) throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(dateStr);
    }


    public static class DataBean {
        /**
         * Begin and end times stay as strings; nothing here parses them or checks that beginTime
         * comes before endTime.
         */
        private List<TimesBean> times;
        private List<BookDatesBean> bookDates;
        /**
         * Uses GrdsBeanX, which has only grdId, grdType and grdNo. The grds lists inside bookDates
         * use GrdsBean, which also carries times, fees, chargesId and flag.
         */
        private List<GrdsBeanX> grds;

        public List<TimesBean> getTimes() {
            return times;
        }

        public void setTimes(List<TimesBean> times) {
            this.times = times;
        }

        public List<BookDatesBean> getBookDates() {
            return bookDates;
        }

        public void setBookDates(List<BookDatesBean> bookDates) {
            this.bookDates = bookDates;
        }

        public List<GrdsBeanX> getGrds() {
            return grds;
        }

        public void setGrds(List<GrdsBeanX> grds) {
            this.grds = grds;
        }

        public static class GrdsBeanX {

            private int grdId;
            private int grdType;
            private String grdNo;

            public int getGrdId() {
                return grdId;
            }

            public void setGrdId(int grdId) {
                this.grdId = grdId;
            }

            public int getGrdType() {
                return grdType;
            }

            public void setGrdType(int grdType) {
                this.grdType = grdType;
            }

            public String getGrdNo() {
                return grdNo;
            }

            public void setGrdNo(String grdNo) {
                this.grdNo = grdNo;
            }
        }

        public static class TimesBean {

            private String beginTime;
            private String endTime;

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }

        public static class BookDatesBean {
            private List<GrdsBean> grds;

            public List<GrdsBean> getGrds() {
                return grds;
            }

            public void setGrds(List<GrdsBean> grds) {
                this.grds = grds;
            }

            public static class GrdsBean {

                /**
                 * Held as a double, so sums of fees can show binary rounding; for example, 0.1 +
                 * 0.2 gives 0.30000000000000004.
                 */
                private double fees;
                private String beginTime;
                private int chargesId;
                private String endTime;
                private int flag;
                private int grdId;
                private String grdNo;

                public double getFees() {
                    return fees;
                }

                public void setFees(double fees) {
                    this.fees = fees;
                }

                public int getFlag() {
                    return flag;
                }

                public void setFlag(int flag) {
                    this.flag = flag;
                }

                public int getGrdId() {
                    return grdId;
                }

                public void setGrdId(int grdId) {
                    this.grdId = grdId;
                }

                public String getGrdNo() {
                    return grdNo;
                }

                public void setGrdNo(String grdNo) {
                    this.grdNo = grdNo;
                }

                public int getChargesId() {
                    return chargesId;
                }

                public void setChargesId(int chargesId) {
                    this.chargesId = chargesId;
                }

                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }
            }
            /**
             * Orders GrdsBean entries by beginTime only, ascending. endTime, grdId and the other
             * fields play no part, so two entries starting in the same minute compare as equal.
             */
            public static class GrdsComparator implements Comparator<GrdsBean> {

                @Override
                public int compare(GrdsBean data0, GrdsBean data1) {

                    // A fixed day is prepended so only the time of day is compared
                    String firstTime="2019-03-18 "+data0.getBeginTime();
                    String lastTime="2019-03-18 "+data1.getBeginTime();

                    // Start as null so that a failed parse can be detected below.
                    Date firstTimeDate=null;
                    Date lastTimeDate=null;

                    try {
                        // If the first parse throws, the second never runs and both dates stay
                        // null. SimpleDateFormat is lenient by default, so a value such as "24:30"
                        // rolls into the next day rather than failing. Trailing text such as
                        // seconds is ignored.
                        firstTimeDate=GrdListBean.stringToDate(firstTime,"yyyy-MM-dd HH:mm");
                        lastTimeDate=GrdListBean.stringToDate(lastTime,"yyyy-MM-dd HH:mm");

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // An entry whose beginTime is null or unparseable ends up here and is treated
                    // as equal to whatever it is compared with.
                    if (firstTimeDate==null||lastTimeDate==null){
                        return 0;
                    }

                    // For example, beginTime "09:30" against "14:00" gives an earlier instant for
                    // the first, so -1 is returned and "09:30" sorts first.
                    if (firstTimeDate.getTime()>lastTimeDate.getTime()){
                        return 1;
                    }else if (firstTimeDate.getTime()<lastTimeDate.getTime()){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            }
        }
    }
}
