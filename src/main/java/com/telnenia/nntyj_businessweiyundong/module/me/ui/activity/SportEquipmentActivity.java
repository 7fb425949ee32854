/*
 * Shows a single news column, 运动装备, in a pager holding one SportEquipmentFragment. The reused
 * layout activity_policies_and_regulations must contain titleBar and viewPager.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.SportEquipmentFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动装备：运动小秘书里的入口，显示"运动装备"资讯栏目（SportEquipmentFragment）。
 */
public class SportEquipmentActivity extends BaseActivity_bate {
    /**
     * One name serves as the page title and as the fragment's columnName, so the two always match.
     */
    public static final String COLUMN_NAME = "运动装备";

    TitleBarBate titleBar;
    ViewPager viewPager;
    /**
     * Holds only the one fragment that innt adds; running innt twice would add a second page.
     */
    List<Fragment> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policies_and_regulations;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle(COLUMN_NAME);
    }

    @Override
    protected void innt() {
        SportEquipmentFragment fragment = new SportEquipmentFragment();
        // mContext and columnName are set on the fragment before the adapter receives it.
        fragment.mContext = this;
        fragment.columnName = COLUMN_NAME;
        list.add(fragment);
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list));
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }
}
