/*
 * Carries the H5 token reply: returnCode at the top level and the token nested under data, so
 * reading it takes getData().getToken().
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * Reply of the H5 token request: data.token.
 */
public class WebTokenBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
