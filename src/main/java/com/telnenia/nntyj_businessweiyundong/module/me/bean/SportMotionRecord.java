/*
 * Mirrors PathRecord field by field for storage, but keeps the route and its two end points as
 * strings instead of LatLng values, and adds master. Converting between the two means parsing or
 * formatting those three strings, while the numeric fields copy over as they are. Every field has
 * a getter and a setter, so an instance starts empty and is filled one setter at a time.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

/**
 * One stored stretch of a sports route (db.DataManager keeps them); points are strings that MotionUtils parses.
 */
public class SportMotionRecord {

    private long id;
    /**
     * An int the class does not interpret. PathRecord has no matching field.
     */
    private int master;
    private double distance;
    private long duration;
    /**
     * The whole route as one String, in a format this class does not define. It may be null or
     * empty.
     */
    private String pathLine;
    /**
     * Accessors are getStratPoint and setStratPoint, matching this field's spelling, while the end
     * point uses getEndPoint.
     */
    private String stratPoint;
    private String endPoint;
    /**
     * The accessors are getmStartTime, setmStartTime, getmEndTime and setmEndTime, unlike
     * PathRecord's getStartTime and getEndTime.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * calorie, speed and distribution are doubles, as in PathRecord, so they copy across without
     * conversion.
     */
    private double calorie;
    private double speed;
    private double distribution;
    private String dateTag;
    /**
     * A String rather than a boolean, so callers compare text, and null is a possible third state.
     */
    private String isStop;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPathLine() {
        return pathLine;
    }

    public void setPathLine(String pathLine) {
        this.pathLine = pathLine;
    }

    public String getStratPoint() {
        return stratPoint;
    }

    public void setStratPoint(String stratPoint) {
        this.stratPoint = stratPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getDistribution() {
        return distribution;
    }

    public void setDistribution(double distribution) {
        this.distribution = distribution;
    }

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }
}
