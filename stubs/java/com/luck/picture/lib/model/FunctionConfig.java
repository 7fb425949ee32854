// Stand-in for PictureSelector 1.x's FunctionConfig (com.luck.picture.lib, not served): what to pick, how many, and
// the pictures already chosen. The system picker does the choosing, so the settings of the library's own gallery
// (its colours, grid, camera button, preview, video recording, cropping frame and compression) are taken and left unused.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    /** 1: images */
    int type = 1;
    /** 1: several pictures, 2: one */
    int selectMode = 2;
    int maxSelectNum = 1;
    boolean enableCrop;
    List<LocalMedia> selectMedia = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    // settings of the library's own gallery, unused with the system picker

    public void setCopyMode(int copyMode) {
    }

    public void setCompress(boolean compress) {
    }

    public void setEnablePixelCompress(boolean enable) {
    }

    public void setEnableQualityCompress(boolean enable) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setPreviewVideo(boolean previewVideo) {
    }

    public void setRecordVideoDefinition(int definition) {
    }

    public void setRecordVideoSecond(int seconds) {
    }

    public void setCropW(int cropW) {
    }

    public void setCropH(int cropH) {
    }

    public void setMaxB(int maxB) {
    }

    public void setCheckNumMode(boolean checkNumMode) {
    }

    public void setCompressQuality(int quality) {
    }

    public void setImageSpanCount(int spanCount) {
    }

    public void setCompressFlag(int compressFlag) {
    }

    public void setCompressW(int compressW) {
    }

    public void setCompressH(int compressH) {
    }

    public void setThemeStyle(int color) {
    }

    public void setPreviewColor(int color) {
    }

    public void setCompleteColor(int color) {
    }

    public void setPreviewBottomBgColor(int color) {
    }

    public void setBottomBgColor(int color) {
    }

    public void setCheckedBoxDrawable(int drawable) {
    }
}
