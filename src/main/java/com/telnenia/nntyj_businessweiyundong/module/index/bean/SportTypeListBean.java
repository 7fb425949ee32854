/*
 * Maps a venue's sport-type reply into returnCode and a flat list of typeVal and typeName pairs.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import java.util.List;

/**
 * Reply of a venue's sport types: data is the list of types.
 */
public class SportTypeListBean {

    private int returnCode;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * typeVal is the int code, and typeName is its text label.
         */
        private int typeVal;
        private String typeName;

        public int getTypeVal() {
            return typeVal;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
