/*
 * Shows a two-tab login screen: a tab strip above a pager holding a password-login fragment and an
 * SMS-login fragment. innt builds the page list and the pager adapter, then set() gives the
 * indicator a matching tab adapter, a colour bar and text colour and size transitions. inntEvent
 * links the two so that picking a tab moves the pager. Tapping the background layout, or changing
 * tab, calls MyUtil.hintInput. The view fields are filled in by NewLoginActivity_ViewBinding.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.PassWordLoginFragment;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.ShortMessageLoginFragment;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class NewLoginActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    LinearLayout line_bg;
    ScrollIndicatorView scrollIndicatorView;
    NoSlideViewPager viewPager;
    MyFragmentViewPagerAdapter adapter;
    /**
     * Tab labels, read by MyAdapter.getView at each position. The array needs at least as many
     * entries as the count passed to set(); with count 2, positions 0 and 1 read these two labels.
     */
    private String[] versions = {"用户登录", "短信登录"};
    /**
     * Holds the pages in tab order. Tab i shows list.get(i), so index 0 is the password fragment
     * and index 1 is the SMS fragment.
     */
    List<Fragment> list = new ArrayList<>();

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("登录");
        titleBar.setTitleBarTransparent();
    }

    @Override
    protected void inntEvent() {
        line_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.hintInput(NewLoginActivity.this);
            }
        });

        // select is the new tab position and is passed straight to the pager. If the order of tabs
        // and pages ever diverged, a tab would open the wrong page.
        scrollIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                MyUtil.hintInput(NewLoginActivity.this);
                // The true argument animates the page change.
                viewPager.setCurrentItem(select, true);
            }
        });

    }

    @Override
    protected void innt() {
        PassWordLoginFragment fragment = new PassWordLoginFragment();
        list.add(fragment);
        ShortMessageLoginFragment fragment1 = new ShortMessageLoginFragment();
        list.add(fragment1);
        adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);
        // The pager gets its adapter before set() selects tab 0, so the first selection has a page
        // to show.
        viewPager.setAdapter(adapter);
        set(scrollIndicatorView, 2);
    }


    /**
     * count is the number of tabs. Its caller passes 2, which matches both versions and list.
     */
    private void set(Indicator indicator, int count) {
        indicator.setAdapter(new MyAdapter(count));
        // The bar under the selected tab uses the theme colour, with 5 as its size argument.
        indicator.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.themeColor), 5));

        int selectColor = getResources().getColor(R.color.themeColor);
        int unSelectTextColor = getResources().getColor(R.color.text2);
        // The selected tab text is themeColor at size 19.2 and the others are text2 at size 16.
        // The listener blends between the two as the user slides between tabs.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectTextColor).setSize(19.2f, 16));
        // Opens on tab 0, which is the password-login page.
        indicator.setCurrentItem(0, true);
    }


    private class MyAdapter extends Indicator.IndicatorAdapter {
        private final int count;


        public MyAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and inflates tab_top1 only when it is null.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top1, parent, false);
            }
            // The cast assumes that the root of tab_top1 is a TextView.
            TextView textView = (TextView) convertView;
            // Every tab gets the same width, taken from DensityUtil.dip2px for 50.
            textView.setWidth(DensityUtil.dip2px(getApplicationContext(), 50));
            textView.setText(versions[position]);
            return convertView;
        }
    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initView() {

    }
}
