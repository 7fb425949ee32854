/*
 * Hosts two fixed pages, the rules fragment at index 0 and the level fragment at index 1, and
 * switches between them only through two tab rows. Each tab row is a LinearLayout whose first
 * child is the label and whose second child is an underline. onClick recolours the old and new tab
 * and moves the pager. current_line remembers the highlighted tab and must be set in innt before
 * any click arrives.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.IntergralLevelFragement;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.IntergralStrategyFragement;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分攻略：两个标签页，积分规则（IntergralStrategyFragement）和积分等级（IntergralLevelFragement）。
 */
public class IntergralStrategyActivity extends BaseActivity_bate implements View.OnClickListener {

    TitleBarBate titleBar;
    /**
     * Once innt has run, current_line is always line1 or line2.
     */
    LinearLayout line1, line2, current_line;
    NoSlideViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intergral_strategy;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        viewPager = (NoSlideViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("积分攻略");
    }

    @Override
    protected void innt() {
        IntergralStrategyFragement strategyFragement = new IntergralStrategyFragement();
        // mContext is assigned directly on each fragment before it is handed to the adapter.
        strategyFragement.mContext = this;
        IntergralLevelFragement levelFragement = new IntergralLevelFragement();
        levelFragement.mContext = this;
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(strategyFragement);
        fragmentList.add(levelFragement);
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // setNoScroll(true) is set on the pager; page changes in this class come from onClick
        // through setCurrentItem.
        viewPager.setNoScroll(true);
        current_line = line1;
    }

    @Override
    protected void inntEvent() {
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already highlighted returns early, so nothing is recoloured
        // and the page stays.
        if (current_line == v) {
            return;
        }
        ((TextView) current_line.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPreInfoPic));
        current_line.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        LinearLayout l = (LinearLayout) v;
        ((TextView) l.getChildAt(0)).setTextColor(getResources().getColor(R.color.themeColor));
        l.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.themeColor));
        current_line = l;
        // The index comes from the clicked id: line2 maps to 1 and every other view to 0.
        viewPager.setCurrentItem(v.getId() == R.id.line2 ? 1 : 0);
    }

    @Override
    protected void download() {

    }
}
