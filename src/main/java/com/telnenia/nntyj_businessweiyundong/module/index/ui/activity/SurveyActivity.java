/*
 * Shows a questionnaire screen titled "调查问卷" that holds a single SurveyFragment in a
 * NoSlideViewPager. innt creates the fragment, hands it this activity through its mContext field
 * and adds it to list. It then installs a FragmentPagerAdapter that reads pages and the page count
 * from list.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.SurveyFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

public class SurveyActivity extends BaseActivity_bate {


    /**
     * The adapter reads pages from this list, so it has one entry once innt has run.
     */
    List<Fragment> list = new ArrayList<>();
    TitleBarBate titleBar;
    NoSlideViewPager viewPager;
    SurveyFragment surveyFragment;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("调查问卷");
    }

    @Override
    protected void inntEvent() {

    }


    @Override
    protected void initView() {
    }

    @Override
    protected void innt() {

        surveyFragment = new SurveyFragment();
        // The context is assigned straight to the fragment's field before the pager ever attaches
        // it.
        surveyFragment.mContext=this;
        list.add(surveyFragment);

        // The adapter uses the support fragment manager, so the pager's fragments are tied to this
        // activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey;
    }
}
