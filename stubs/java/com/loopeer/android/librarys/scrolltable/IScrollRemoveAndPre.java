// Stand-in for ScrollTableView's IScrollRemoveAndPre (com.loopeer.android.librarys.scrolltable, not served): a chosen cell was let go.
package com.loopeer.android.librarys.scrolltable;

public interface IScrollRemoveAndPre {
    void onScrollRemoveXY(int x, int y, String content);
}
