// Stand-in for ScrollTableView's IScrollerAndPre (com.loopeer.android.librarys.scrolltable, not served): a cell was chosen.
package com.loopeer.android.librarys.scrolltable;

public interface IScrollerAndPre {
    void onScrollXY(int x, int y, String content);
}
