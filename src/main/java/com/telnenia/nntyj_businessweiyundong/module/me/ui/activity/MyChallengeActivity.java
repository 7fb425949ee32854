/*
 * Shows the same two-page layout as MyAboutWarActivity, but with the title 我的应战. Its
 * PersonalPkFragment and TeamPkFragment are built with the value 2 instead of 1. innt fills the
 * fragment list and attaches the adapter. inntEvent wires the radio group to the pager and checks
 * the personal button, so the screen opens on page 0. Views are assigned by
 * MyChallengeActivity_ViewBinding.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.PersonalPkFragment;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.TeamPkFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

public class MyChallengeActivity extends BaseActivity_bate {


    TitleBarBate titleBar;
    NoSlideViewPager viewPager;
    RadioButton personal;
    RadioButton team;
    RadioGroup radioGroup;

    MyFragmentViewPagerAdapter adapter;
    PersonalPkFragment personalPkFragment;
    TeamPkFragment teamPkFragment;

    /**
     * Pages are taken from this list in insertion order: the personal fragment at index 0 and the
     * team fragment at index 1. The listener below relies on that order.
     */
    List<Fragment> list = new ArrayList<>();


    @Override
    protected void download() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {

        // The argument 2 here, against 1 in MyAboutWarActivity, is what separates this screen's
        // fragments from those of the other screen.
        personalPkFragment = new PersonalPkFragment(2);
        personalPkFragment.mContext = this;
        teamPkFragment = new TeamPkFragment(2);
        teamPkFragment.mContext = this;
        list.add(personalPkFragment);
        list.add(teamPkFragment);

        // The adapter shares this list object, so page positions match the order of the adds
        // above.
        adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的应战");
    }

    @Override
    protected int getLayoutId() {
        // Reuses MyAboutWarActivity's layout, which is why the binding class looks up the same
        // ids.
        return R.layout.activity_my_about_war;
    }

    @Override
    protected void inntEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picks page 0 for the personal button and page 1 for the team button. Unknown ids
                // change nothing.
                switch (checkedId) {
                    case R.id.personal://个人约战
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.team://团队约战
                        viewPager.setCurrentItem(1);
                        break;

                    default:
                        break;
                }
            }
        });
        // Checking the button after the listener is set triggers the listener, which moves the
        // pager to page 0.
        personal.setChecked(true);
    }


}
