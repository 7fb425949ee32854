/*
 * Holds one bookable time slot: its begin and end times, fee text, grdCount and chargesId, plus a
 * select flag that the grid toggles as the user picks slots.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

/**
 * A time slot row of NewSelectPreActivity's grid, and whether it is picked.
 */
public class TimeToSportBean {

    private int id;
    private String beginTime;
    private String endTime;
    /**
     * Kept as text exactly as passed to the constructor, so no number formatting happens here.
     */
    private String fees;
    private int grdCount;
    private long chargesId;
    /**
     * The only field with a setter, so picking or unpicking a row changes this same object in
     * place while the slot data stays fixed.
     */
    private boolean select;

    public TimeToSportBean(int id, String beginTime, String endTime, String fees, int grdCount, long chargesId, boolean select) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.fees = fees;
        this.grdCount = grdCount;
        this.chargesId = chargesId;
        this.select = select;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFees() {
        return fees;
    }

    public int getGrdCount() {
        return grdCount;
    }

    public long getChargesId() {
        return chargesId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
