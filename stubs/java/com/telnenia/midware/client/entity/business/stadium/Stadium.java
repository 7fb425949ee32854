// Stand-in for the maker's midware client entity: a venue as "/stadium/get" returns it, with the
// fields the venue screens read. Serializable because the screens hand it on in a Bundle.
package com.telnenia.midware.client.entity.business.stadium;

import java.io.Serializable;

public class Stadium implements Serializable {

    private static final long serialVersionUID = 1L;

    private long staId;
    private long merId;
    private String staName;
    private String coverPhoto;
    private String staAddr;
    private String staInfo;
    private String staTel;
    /** "latitude,longitude" */
    private String staCoordinate;
    private short staType;
    /** 1 public welfare (free), 2 commercial, 3 school */
    private short staMntNature;
    private short isDisable;
    private String businessTime;
    private String createDate;
    private String landArea;

    public long getStaId() {
        return staId;
    }

    public long getMerId() {
        return merId;
    }

    public String getStaName() {
        return staName;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getStaAddr() {
        return staAddr;
    }

    public String getStaInfo() {
        return staInfo;
    }

    public String getStaTel() {
        return staTel;
    }

    public String getStaCoordinate() {
        return staCoordinate;
    }

    public short getStaType() {
        return staType;
    }

    public short getStaMntNature() {
        return staMntNature;
    }

    public short getIsDisable() {
        return isDisable;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLandArea() {
        return landArea;
    }
}
