/*
 * Holds one picker entry whose label and sport code are fixed. Its icon and its selection can
 * change after construction, because only resId and select have setters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * A sport icon of CreatePKActivity's picker: icon, label, sport code and selection.
 */
public class SelectSportBean {

    private int resId;
    private String sportName;
    private int sport;
    private boolean select;

    public SelectSportBean(int resId, String sportName, int sport, boolean select) {
        this.resId = resId;
        this.sportName = sportName;
        this.sport = sport;
        this.select = select;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getSportName() {
        return sportName;
    }

    public int getSport() {
        return sport;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Selection belongs to each entry, and nothing here clears the other entries, so the caller
     * must enforce a single choice.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
