/*
 * Holds a width and a height that are set once in the constructor and never change.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.util;

/**
 * 被点击的缩略图的宽高，交给图片浏览页（ImagePagerActivity.imageSize）
 */
public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
