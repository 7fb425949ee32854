/*
 * Sets up a RecyclerView as a three-column grid and adds a SimpleGridItemDecoration whose head and
 * foot hooks each return 2.
 */
package test;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnenia.nntyj_businessweiyundong.widget.SimpleGridItemDecoration;

public class Test {
    void setRecyclerView(Context context, RecyclerView rv) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv.setLayoutManager(gridLayoutManager);
        // A new anonymous subclass is created per call, so calling this twice adds two decorations
        // to the same RecyclerView.
        SimpleGridItemDecoration simpleGridItemDecoration = new SimpleGridItemDecoration(context) {
            @Override
            protected int getHeadNumber() {
                return 2;
            }

            @Override
            protected int getFootNumber() {
                return 2;
            }
        };
        rv.addItemDecoration(simpleGridItemDecoration);
    }
}
