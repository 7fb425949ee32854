// Stand-in for ScrollTableView's Position (com.loopeer.android.librarys.scrolltable, not served): a cell, x its
// column and y its row.
package com.loopeer.android.librarys.scrolltable;

public class Position {
    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Position && ((Position) o).x == x && ((Position) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
