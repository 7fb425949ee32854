/*
 * Shows the user's orders in four tabs: all, awaiting payment, awaiting use and used. Each tab is
 * a MyOrdSwipeFragment that is told which order status to list through its "ordSts" argument.
 * innt() builds the tabs and fragments, passes them with the titles to a pager adapter, and then
 * ties the TabLayout to the ViewPager so tabs and pages follow each other.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapterAndTabLayout;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.MyOrdSwipeFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 我的订单
 */

public class MyOrdActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    List<Fragment> list=new ArrayList<Fragment>();
    MyFragmentViewPagerAdapterAndTabLayout adapter;
    MyOrdSwipeFragment myOrdFragment1;
    MyOrdSwipeFragment myOrdFragment2;
    MyOrdSwipeFragment myOrdFragment3;
    MyOrdSwipeFragment myOrdFragment4;

    /**
     * ordSts：0：待付款，1：待消费，3：已消费
     * -1为查询全部
     */
    String mTitles []=new String[]{"全部","待付款","待消费","已消费"};

    int page=1;

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的订单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myord;
    }

    @Override
    protected void innt() {
        /**
         * 为TabLayout添加tab名称
         */
        for (String tab : mTitles) {
            // These tabs are replaced when setupWithViewPager runs below, since it rebuilds the
            // tab list from the pager's adapter.
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }

        myOrdFragment1=new MyOrdSwipeFragment();
        Bundle bundle1=new Bundle();
        // -1 asks the fragment for orders of every status, per the comment on mTitles.
        bundle1.putInt("ordSts",-1);
        myOrdFragment1.setArguments(bundle1);

        myOrdFragment2=new MyOrdSwipeFragment();
        Bundle bundle2=new Bundle();
        bundle2.putInt("ordSts",0);
        myOrdFragment2.setArguments(bundle2);

        myOrdFragment3=new MyOrdSwipeFragment();
        Bundle bundle3=new Bundle();
        bundle3.putInt("ordSts",1);
        myOrdFragment3.setArguments(bundle3);

        myOrdFragment4=new MyOrdSwipeFragment();
        Bundle bundle4=new Bundle();
        bundle4.putInt("ordSts",3);
        myOrdFragment4.setArguments(bundle4);

        list.add(myOrdFragment1);
        list.add(myOrdFragment2);
        list.add(myOrdFragment3);
        list.add(myOrdFragment4);

        // The fragment list and the titles must have the same length and order, because both
        // describe the same pages.
        adapter = new MyFragmentViewPagerAdapterAndTabLayout(getSupportFragmentManager(), list, mTitles);

        viewpager.setAdapter(adapter);
        // Called after setAdapter so the tabs match the pages; from then on, choosing a tab
        // changes the page and swiping changes the selected tab.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {

    }
}
