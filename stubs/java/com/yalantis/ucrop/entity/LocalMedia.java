// Stand-in for PictureSelector 1.x's LocalMedia (com.yalantis.ucrop.entity, not served): one picked picture, as a
// file of the app's own (path) and, when cropping was asked for, the file to upload as the cut (cutPath).
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
