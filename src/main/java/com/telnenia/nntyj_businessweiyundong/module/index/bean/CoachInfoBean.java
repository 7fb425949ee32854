/*
 * Holds a nested record with getters and setters and no logic. The top level carries data,
 * freeParam, message and returnCode, and data carries one DataBean with scalar fields and a
 * qualifis list of QualifisBean entries. freeParam carries a single checkRatings flag. Nothing is
 * validated or derived, and unset fields keep Java defaults: null for strings, objects and the
 * list, 0 for ints and false for the boolean. Callers must therefore check data and qualifis for
 * null before walking them.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

public class CoachInfoBean {



    private DataBean data;
    private FreeParamBean freeParam;
    private String message;
    /**
     * Stored as given; this class gives no meaning to any code value.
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

    public static class FreeParamBean {

        /**
         * Stays false when never set.
         */
        private boolean checkRatings;

        public boolean isCheckRatings() {
            return checkRatings;
        }

        public void setCheckRatings(boolean checkRatings) {
            this.checkRatings = checkRatings;
        }
    }

    /**
     * All strings, including auditTime and createTime, are kept as text and are never parsed into
     * dates here.
     */
    public static class DataBean {

        private int appUserId;
        /**
         * An int code kept as is; no values are named or checked in this class.
         */
        private int auditSts;
        private String auditTime;
        private String autograph;
        /**
         * Under the JavaBeans naming rule, getCInfo and setCInfo describe a property named CInfo,
         * not cInfo. The same holds for cName, cPhoto, cSex, cTel and cType, so anything that
         * binds by property name rather than by field name sees the capitalised form.
         */
        private String cInfo;
        private String cName;
        private String cPhoto;
        private int cSex;
        private String cTel;
        private String cType;
        private String createTime;
        private int id;
        private String idCard;
        private String idCardPhotoBack;
        private String idCardPhotoTop;
        /**
         * ratings is an int while userRatings is a String, so the caller must convert before
         * treating them as the same kind of value.
         */
        private int ratings;
        private String userRatings;
        /**
         * May be null or empty; the getter returns the stored list itself, so changes made through
         * it show in this object.
         */
        private List<QualifisBean> qualifis;

        public int getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(int appUserId) {
            this.appUserId = appUserId;
        }

        public int getAuditSts() {
            return auditSts;
        }

        public void setAuditSts(int auditSts) {
            this.auditSts = auditSts;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public String getCInfo() {
            return cInfo;
        }

        public void setCInfo(String cInfo) {
            this.cInfo = cInfo;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public String getCPhoto() {
            return cPhoto;
        }

        public void setCPhoto(String cPhoto) {
            this.cPhoto = cPhoto;
        }

        public int getCSex() {
            return cSex;
        }

        public void setCSex(int cSex) {
            this.cSex = cSex;
        }

        public String getCTel() {
            return cTel;
        }

        public void setCTel(String cTel) {
            this.cTel = cTel;
        }

        public String getCType() {
            return cType;
        }

        public void setCType(String cType) {
            this.cType = cType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCardPhotoBack() {
            return idCardPhotoBack;
        }

        public void setIdCardPhotoBack(String idCardPhotoBack) {
            this.idCardPhotoBack = idCardPhotoBack;
        }

        public String getIdCardPhotoTop() {
            return idCardPhotoTop;
        }

        public void setIdCardPhotoTop(String idCardPhotoTop) {
            this.idCardPhotoTop = idCardPhotoTop;
        }

        public int getRatings() {
            return ratings;
        }

        public void setRatings(int ratings) {
            this.ratings = ratings;
        }

        public String getUserRatings() {
            return userRatings;
        }

        public void setUserRatings(String userRatings) {
            this.userRatings = userRatings;
        }

        public List<QualifisBean> getQualifis() {
            return qualifis;
        }

        public void setQualifis(List<QualifisBean> qualifis) {
            this.qualifis = qualifis;
        }

        /**
         * Each entry holds its own id plus a coachId, with qualifiName, qualifiNumber and
         * qualifiPhoto kept as plain strings.
         */
        public static class QualifisBean {

            private int coachId;
            private int id;
            private String qualifiName;
            private String qualifiNumber;
            private String qualifiPhoto;

            public int getCoachId() {
                return coachId;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getQualifiName() {
                return qualifiName;
            }

            public void setQualifiName(String qualifiName) {
                this.qualifiName = qualifiName;
            }

            public String getQualifiNumber() {
                return qualifiNumber;
            }

            public void setQualifiNumber(String qualifiNumber) {
                this.qualifiNumber = qualifiNumber;
            }

            public String getQualifiPhoto() {
                return qualifiPhoto;
            }

            public void setQualifiPhoto(String qualifiPhoto) {
                this.qualifiPhoto = qualifiPhoto;
            }
        }
    }
}
