/*
 * Carries one recorded route between Android components by implementing Parcelable. writeToParcel
 * flattens every field in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Route points are AMap LatLng values, written by writeLatLng
 * and read by readLatLng, and together these encode null. The order of writes and reads is the
 * whole format, so a field added on one side must be added on the other at the same position.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.amap.api.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

/**
 * One stretch of a sports route (from a SportMotionRecord), handed between screens as a Parcelable.
 */
public class PathRecord implements Parcelable {

    /**
     * All fields are plain and mutable through getter and setter pairs, and every one of them is
     * written to the Parcel.
     */
    private long id;
    private double distance;
    private long duration;
    private List<LatLng> pathline;
    private LatLng startpoint;
    private LatLng endpoint;
    private long startTime;
    private long endTime;
    private double calorie;
    private double speed;
    private double distribution;
    private String dateTag;
    private String isStop;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public List<LatLng> getPathline() {
        return pathline;
    }

    /**
     * Stores the given list reference, not a copy, so later changes to the caller's list show up
     * here.
     */
    public void setPathline(List<LatLng> pathline) {
        this.pathline = pathline;
    }

    public LatLng getStartpoint() {
        return startpoint;
    }

    public void setStartpoint(LatLng startpoint) {
        this.startpoint = startpoint;
    }

    public LatLng getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(LatLng endpoint) {
        this.endpoint = endpoint;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    /**
     * Leaves pathline, both points and both strings null and the numbers 0. writeToParcel handles
     * all of these.
     */
    public PathRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. One read out of place shifts every later
     * read and yields wrong values.
     */
    protected PathRecord(Parcel in) {
        id = in.readLong();
        distance = in.readDouble();
        duration = in.readLong();
        int size = in.readInt();
        // A size of -1 marks a null list, so pathline stays null rather than becoming empty. For
        // example, a size of 3 reads three flag-and-point groups.
        if (size >= 0) {
            pathline = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                pathline.add(readLatLng(in));
            }
        }
        // Each point may come back null, because readLatLng honours the presence flag.
        startpoint = readLatLng(in);
        endpoint = readLatLng(in);
        startTime = in.readLong();
        endTime = in.readLong();
        calorie = in.readDouble();
        speed = in.readDouble();
        distribution = in.readDouble();
        dateTag = in.readString();
        isStop = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(distance);
        dest.writeLong(duration);
        // Writes -1 for a null list and 0 for an empty one, so the reader can tell the two apart.
        dest.writeInt(pathline == null ? -1 : pathline.size());
        if (pathline != null) {
            for (LatLng point : pathline) {
                writeLatLng(dest, point);
            }
        }
        // Start and end points each take a flag, plus two doubles when present.
        writeLatLng(dest, startpoint);
        writeLatLng(dest, endpoint);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeDouble(calorie);
        dest.writeDouble(speed);
        dest.writeDouble(distribution);
        // Parcel.writeString accepts null, and readString returns it as null.
        dest.writeString(dateTag);
        dest.writeString(isStop);
    }

    // A point goes as a presence flag and its latitude and longitude.
    private static void writeLatLng(Parcel dest, LatLng point) {
        // Writes flag 0 for null. Otherwise it writes 1, then latitude, then longitude, three
        // values in all.
        dest.writeInt(point == null ? 0 : 1);
        if (point != null) {
            dest.writeDouble(point.latitude);
            dest.writeDouble(point.longitude);
        }
    }

    /**
     * Reads the flag first. Java evaluates constructor arguments left to right, so latitude is
     * read before longitude, matching writeLatLng.
     */
    private static LatLng readLatLng(Parcel in) {
        return in.readInt() == 0 ? null : new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this static field to rebuild the object from a Parcel. newArray serves
     * unparceling of arrays.
     */
    public static final Creator<PathRecord> CREATOR = new Creator<PathRecord>() {
        @Override
        public PathRecord createFromParcel(Parcel in) {
            return new PathRecord(in);
        }

        @Override
        public PathRecord[] newArray(int size) {
            return new PathRecord[size];
        }
    };
}
