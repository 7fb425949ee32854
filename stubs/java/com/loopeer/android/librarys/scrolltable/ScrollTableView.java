// Stand-in for ScrollTableView (com.loopeer.android.librarys.scrolltable, not served): a table that scrolls both
// ways, with a title row, a title column and text cells. A tap on a free cell chooses it and a second tap lets it
// go, each told to its listener with the cell's column x, row y and text; the unable cells can't be chosen.
package com.loopeer.android.librarys.scrolltable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class ScrollTableView extends ScrollView {
    private static final int TITLE = 0xFFEEEEEE;
    private static final int FREE = Color.WHITE;
    private static final int CHOSEN = 0xFF4CAF50;
    private static final int UNABLE = 0xFFBDBDBD;

    private final LinearLayout table;
    private IScrollerAndPre iScroller;
    private IScrollRemoveAndPre iScrollRemove;

    public ScrollTableView(Context context) {
        this(context, null);
    }

    public ScrollTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        // the gaps between cells show this colour as grid lines
        table.setBackgroundColor(0xFFCCCCCC);
        horizontal.addView(table);
        addView(horizontal);
    }

    public void setiScroller(IScrollerAndPre iScroller) {
        this.iScroller = iScroller;
    }

    public void setiScrollRemove(IScrollRemoveAndPre iScrollRemove) {
        this.iScrollRemove = iScrollRemove;
    }

    /**
     * Lays the table out anew, nothing chosen: contents.get(y).get(x) is the cell under topTitles x, beside leftTitles y.
     */
    public void setDatas(List<String> topTitles, List<String> leftTitles, List<? extends List<String>> contents,
                         List<Position> unable) {
        table.removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        header.addView(cell("", TITLE));
        for (String title : topTitles) {
            header.addView(cell(title, TITLE));
        }
        table.addView(header);
        for (int y = 0; y < leftTitles.size(); y++) {
            LinearLayout row = new LinearLayout(getContext());
            row.addView(cell(leftTitles.get(y), TITLE));
            for (int x = 0; x < topTitles.size(); x++) {
                final int column = x;
                final int line = y;
                final String content = contents.get(y).get(x);
                boolean isUnable = unable.contains(new Position(x, y));
                final TextView cell = cell(content, isUnable ? UNABLE : FREE);
                if (!isUnable) {
                    cell.setOnClickListener(v -> {
                        boolean chosen = !cell.isSelected();
                        cell.setSelected(chosen);
                        cell.setBackgroundColor(chosen ? CHOSEN : FREE);
                        cell.setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
                        if (chosen && iScroller != null) {
                            iScroller.onScrollXY(column, line, content);
                        } else if (!chosen && iScrollRemove != null) {
                            iScrollRemove.onScrollRemoveXY(column, line, content);
                        }
                    });
                }
                row.addView(cell);
            }
            table.addView(row);
        }
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(color);
        cell.setTextColor(color == UNABLE ? 0xFF616161 : Color.DKGRAY);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(84), dp(44));
        params.setMargins(1, 1, 0, 0);
        cell.setLayoutParams(params);
        return cell;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
