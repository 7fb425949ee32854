// Stand-in for ViewPagerIndicator's Indicator (com.shizhefei.view.indicator, not served): a row of tabs made by an
// adapter, one of them selected, with a bar under it and a text transition between the selected and the others.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setScrollBar(ColorBar bar);

    void setOnTransitionListener(OnTransitionTextListener listener);

    void setCurrentItem(int item, boolean smooth);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /**
     * This adapter has no notifyDataSetChanged, unlike the library's; new data shows only through
     * another setAdapter call.
     */
    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
