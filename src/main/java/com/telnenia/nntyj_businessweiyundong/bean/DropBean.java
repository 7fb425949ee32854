package com.telnenia.nntyj_businessweiyundong.bean;

/**
 * An entry of PKList_Activity's filter drop-downs; the screen only declares its lists.
 */
public class DropBean {
}
