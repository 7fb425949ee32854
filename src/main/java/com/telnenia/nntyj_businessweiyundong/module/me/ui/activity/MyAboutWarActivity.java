/*
 * Shows a titled screen with two pages in a NoSlideViewPager: a PersonalPkFragment and a
 * TeamPkFragment, both built with the value 1. A radio group chooses the page. innt builds the
 * fragment list and sets the adapter. innTtitleBar sets the title text. inntEvent installs the
 * radio listener and then checks the personal button, which makes page 0 the starting page. The
 * view fields are filled by MyAboutWarActivity_ViewBinding.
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

public class MyAboutWarActivity extends BaseActivity_bate{


    TitleBarBate titleBar;
    NoSlideViewPager viewPager;
    RadioButton personal;
    RadioButton team;
    RadioGroup radioGroup;

    MyFragmentViewPagerAdapter adapter;
    PersonalPkFragment personalPkFragment;
    TeamPkFragment teamPkFragment;
    /**
     * The order of this list fixes the page indices the radio listener uses: index 0 is the
     * personal page and index 1 is the team page.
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

        // Both fragments get the argument 1, while MyChallengeActivity builds the same classes
        // with 2. That value is the only difference between the two screens' fragments. mContext
        // is assigned directly, so each fragment holds this activity.
        personalPkFragment=new PersonalPkFragment(1);
        personalPkFragment.mContext=this;
        teamPkFragment=new TeamPkFragment(1);
        teamPkFragment.mContext=this;
        list.add(personalPkFragment);
        list.add(teamPkFragment);

        // The adapter receives this same list object, so pages appear in the order they were added
        // above.
        adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的约战");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_about_war;
    }

    @Override
    protected void inntEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's id to a page index. Any other id leaves the current
                // page as it is.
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
        // The listener is already installed when the personal button is checked, so this call is
        // what selects page 0 at startup.
        personal.setChecked(true);
    }
}
