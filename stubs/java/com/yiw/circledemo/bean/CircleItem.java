// Stand-in for the friend-circle demo's CircleItem (com.yiw.circledemo.bean, a demo app's code, not served): one post
// of the circle: who wrote it, its text, photos, time and the comments added under it.
package com.yiw.circledemo.bean;

import java.util.ArrayList;
import java.util.List;

public class CircleItem {
    private final String userName;
    private final String headUrl;
    private final String content;
    private final String createTime;
    private final List<String> photos;
    private final List<String> comments = new ArrayList<>();

    public CircleItem(String userName, String headUrl, String content, String createTime, List<String> photos) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.content = content;
        this.createTime = createTime;
        this.photos = photos == null ? new ArrayList<String>() : photos;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getComments() {
        return comments;
    }
}
