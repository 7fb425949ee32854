/*
 * Holds one type option with a fixed id and name, and a selection flag that can change through
 * setSelect.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * A sport type of ScreenActivity's picker: its code (typeVal), its name and selection.
 */
public class SelectSportType {

    private int id;
    private String sportType;
    private boolean select;

    public SelectSportType(int id, String sportType, boolean select) {
        this.id = id;
        this.sportType = sportType;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getSportType() {
        return sportType;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Each object flips only its own flag, so keeping one choice at a time is up to the code that
     * holds the list.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
