/*
 * Pairs a qualifiName string with a LocalMedia object from the ucrop library. Both start null and
 * are set only through the setters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import com.yalantis.ucrop.entity.LocalMedia;

public class QualifiBean {
    private String qualifiName;
    private LocalMedia media;

    public String getQualifiName() {
        return qualifiName;
    }

    public void setQualifiName(String qualifiName) {
        this.qualifiName = qualifiName;
    }

    public LocalMedia getMedia() {
        return media;
    }

    public void setMedia(LocalMedia media) {
        this.media = media;
    }
}
