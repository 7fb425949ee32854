package com.telnenia.nntyj_businessweiyundong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 里放一组 Fragment
 */
public class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> list;

    public MyFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
