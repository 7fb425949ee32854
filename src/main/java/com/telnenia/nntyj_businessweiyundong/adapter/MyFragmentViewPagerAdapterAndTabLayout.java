package com.telnenia.nntyj_businessweiyundong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 和 TabLayout 联动的 Fragment 页：每页的标题给 TabLayout 显示
 */
public class MyFragmentViewPagerAdapterAndTabLayout extends MyFragmentViewPagerAdapter {

    private final String[] titles;

    public MyFragmentViewPagerAdapterAndTabLayout(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm, list);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
