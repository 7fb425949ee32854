/*
 * Holds one day's figures: stepNum as an int, and today, km and kaluli as strings. With no setters
 * or value constructor, each field stays null or 0 unless filled by reflection.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

/**
 * One day of the step counter's JSON array: the day, its steps, distance and calories.
 */
public class StepBean {

    private String today;
    private int stepNum;
    private String km;
    private String kaluli;

    public String getToday() {
        return today;
    }

    public int getStepNum() {
        return stepNum;
    }

    public String getKm() {
        return km;
    }

    public String getKaluli() {
        return kaluli;
    }
}
