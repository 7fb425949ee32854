// Stand-in for the friend-circle demo's DatasUtil (com.yiw.circledemo.utils, a demo app's code, not served): the demo
// made up sample posts here. No sample posts are made up: the circle starts with no local posts.
package com.yiw.circledemo.utils;

import com.yiw.circledemo.bean.CircleItem;

import java.util.ArrayList;
import java.util.List;

public final class DatasUtil {
    private DatasUtil() {
    }

    public static List<CircleItem> createCircleDatas() {
        return new ArrayList<>();
    }
}
