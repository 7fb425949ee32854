/*
 * Opens one search page chosen by the integer extra "type": 1 for friend search, 2 for team
 * search, 3 for sports-organization search. innt builds a list holding at most that one fragment,
 * and the pager's adapter serves its pages straight from the list. When the extra is missing it
 * defaults to -1; that value and any other unmatched type leave the list empty, so the pager shows
 * no page. Only the fragment field for the chosen type is assigned; the other two stay null.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.LinearLayout;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_searchFriend;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_searchTeam;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.Fragment_searchSportOrg;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class FriendOrTeamSearch_Activity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.viewpager)
    NoSlideViewPager viewPager;
    List<Fragment> list = new ArrayList<Fragment>();
    LinearLayout currentLine;

    Fragment_searchFriend fragment_friend;
    Fragment_searchTeam fragment_team;
    Fragment_searchSportOrg fragment_searchSportOrg;
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friendorteam;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("查找");
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {
        // For example, type 2 adds only Fragment_searchTeam, so getCount returns 1 and position 0
        // maps to it.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 1:
                fragment_friend = new Fragment_searchFriend();
                list.add(fragment_friend);
                break;
            case 2:
                fragment_team = new Fragment_searchTeam();
                list.add(fragment_team);
                break;
            case 3:
                fragment_searchSportOrg=new Fragment_searchSportOrg();
                list.add(fragment_searchSportOrg);
                break;
        }
        // getItem reads list by position, so it depends on getCount returning list.size().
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
    protected void innTtitleBar() {

    }

    @Override
    protected void download() {

    }
}
