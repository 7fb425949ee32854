/*
 * Shows two lists of sport organizations in a NoSlideViewPager and switches between them with two
 * tappable tab layouts. innt builds two SportOrganizationFragment instances that differ only in
 * their "organizationType" argument (1 and 2) and hands them to the pager adapter. inntEvent marks
 * line1 as the current tab and wires the tab clicks and the title-bar search button. onClick
 * recolours the tabs and moves the pager. The views come from
 * SportOrganizationActivity_ViewBinding, so they must be bound before innt or inntEvent touch
 * them.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FriendOrTeamSearch_Activity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.SportOrganizationFragment;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

public class SportOrganizationActivity extends BaseActivity_bate implements View.OnClickListener {

    NoSlideViewPager viewPager;

    TitleBarBate titleBar;

    /**
     * current_line is the highlighted tab; onClick expects every tab LinearLayout to hold a
     * TextView at child 0 and an indicator View at child 1.
     */
    LinearLayout line1, line2, current_line;

    SportOrganizationFragment sportOrganizationFragment1, sportOrganizationFragment2;

    MyFragmentViewPagerAdapter adapter;

    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sportorganization;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("体育组织");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {

        // Each fragment gets this activity through its mContext field directly, and its list type
        // through the arguments Bundle, so both fragments share one class.
        sportOrganizationFragment1 = new SportOrganizationFragment();
        sportOrganizationFragment1.mContext = SportOrganizationActivity.this;
        Bundle bundle1 = new Bundle();
        bundle1.putInt("organizationType", 1);
        sportOrganizationFragment1.setArguments(bundle1);

        sportOrganizationFragment2 = new SportOrganizationFragment();
        sportOrganizationFragment2.mContext = SportOrganizationActivity.this;
        Bundle bundle2 = new Bundle();
        bundle2.putInt("organizationType", 2);
        sportOrganizationFragment2.setArguments(bundle2);

        // The list order sets the page indexes: page 0 shows type 1 and page 1 shows type 2, which
        // is the mapping onClick's switch relies on.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(sportOrganizationFragment1);
        fragmentList.add(sportOrganizationFragment2);

        adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        // Must be set before any tab click, since onClick reads current_line's children; starting
        // with line1 means a first tap on line1 is ignored.
        current_line = line1;
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);

        titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String viewId) {
                Intent intent = new Intent(SportOrganizationActivity.this, FriendOrTeamSearch_Activity.class);
                // Opens the shared friend/team search screen with type 3 as its only extra.
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Tapping the tab that is already active returns early, so neither the colours nor the
        // page change.
        if (current_line == v) {
            LogUtil.showLogE("点击的是同一个line");
            return;
        } else {
            // The old tab's text goes back to colorPreInfoPic and its indicator to white, then the
            // tapped tab's text and indicator take themeColor. For example, tapping line2 while
            // line1 is current greys line1 and colours line2.
            TextView text = (TextView) current_line.getChildAt(0);
            View line = current_line.getChildAt(1);

            text.setTextColor(getResources().getColor(R.color.colorPreInfoPic));
            line.setBackgroundColor(getResources().getColor(R.color.colorWhite));

            LinearLayout l = (LinearLayout) v;
            TextView t = (TextView) l.getChildAt(0);
            View lin = l.getChildAt(1);

            t.setTextColor(getResources().getColor(R.color.themeColor));
            lin.setBackgroundColor(getResources().getColor(R.color.themeColor));

            current_line = l;
        }

        // The page follows the view id: line1 goes to page 0 and line2 to page 1. Any other id
        // would recolour the tabs without moving the pager.
        switch (v.getId()) {
            case R.id.line1:
                viewPager.setCurrentItem(0);
                break;

            case R.id.line2:
                viewPager.setCurrentItem(1);

                break;
        }

    }

    @Override
    protected void download() {

    }
}
