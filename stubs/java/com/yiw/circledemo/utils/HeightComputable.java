// Stand-in for the friend-circle demo's HeightComputable (com.yiw.circledemo.utils, a demo app's code, not served):
// the screen that hosts the comment box reports its heights, so the list can be scrolled above the box.
package com.yiw.circledemo.utils;

public interface HeightComputable {
    int getScreenHeight();

    int getEditTextBodyHeight();
}
