package com.telnenia.nntyj_businessweiyundong.module.friend.bean;

import java.io.Serializable;

/**
 * A contact sorted by the first letter of its name's pinyin.
 */
public class ContactsModel implements Serializable {

    private String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
