/*
 * Hosts three fragments (recommendations, friends and teams) in a NoSlideViewPager that only
 * changes page through three tab layouts. doClick moves the highlight from the old tab to the new
 * one and selects the matching page. The title bar button opens a search screen, and the
 * friendMessage row opens a message screen for a result. When that screen returns, the friend
 * fragment reloads its list.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_Friend;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_Recommend;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_Team;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

public class FollowFriend_Activity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    @BindView(R.id.friendMessage)
    RelativeLayout friendMessage;
    @BindView(R.id.viewpager)
    NoSlideViewPager viewPager;
    /**
     * The tab that is highlighted now. It starts as line1, which matches page 0, and doClick
     * updates it after each switch.
     */
    LinearLayout currentLine;
    Fragment_Recommend fragment_recommend;
    Fragment_Friend fragment_friend;
    Fragment_Team fragment_team;
    /**
     * Request code used to open the friend message screen. onActivityResult matches it to know
     * which screen returned.
     */
    int RequestCode = 8090;
    List<Fragment> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_followfriend;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("好友关注");
    }

    @Override
    protected void innt() {
        currentLine = line1;
        fragment_recommend = new Fragment_Recommend();
        // The recommend and team fragments get this activity through their mContext field. The
        // friend fragment is not given it here.
        fragment_recommend.mContext = this;
        fragment_friend = new Fragment_Friend();
        fragment_team = new Fragment_Team();
        fragment_team.mContext = this;
        list.add(fragment_recommend);
        list.add(fragment_friend);
        list.add(fragment_team);
        // The adapter returns the fragment instances built above, so fragment_friend in this
        // activity is the same object the pager shows.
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
        // ViewPager treats any limit below 1 as 1, so the neighbouring pages stay loaded.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected void inntEvent() {
        titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String text) {
                // Opens the search screen with type 1.
                startActivity(new Intent(FollowFriend_Activity.this,FriendOrTeamSearch_Activity.class).putExtra("type", 1));
            }
        });
        friendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(FollowFriend_Activity.this, FriendMessage_Activity.class), RequestCode);
            }
        });
    }

    @Override
    protected void download() {

    }

    /**
     * Each tab must be a LinearLayout whose child 0 is a TextView and child 1 is an indicator
     * view, because the casts below depend on that layout. The old tab gets the title and
     * background colours. The new tab gets the navigation colour on both children.
     */
    public void doClick(View view) {
        // Clicking the tab that is already selected does nothing.
        if (currentLine == view) {
            return;
        }
        if (currentLine != null) {
            TextView t = (TextView) currentLine.getChildAt(0);
            View view_line = currentLine.getChildAt(1);
            t.setTextColor(getResources().getColor(R.color.colorTitle));
            view_line.setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
        }
        LinearLayout currentTab = (LinearLayout) view;
        TextView t = (TextView) currentTab.getChildAt(0);
        View view_line = currentTab.getChildAt(1);
        t.setTextColor(getResources().getColor(R.color.colorNavigation));
        view_line.setBackgroundColor(getResources().getColor(R.color.colorNavigation));
        // The view id selects the page: line1 gives 0, line2 gives 1 and line3 gives 2. Any other
        // id only changes the highlight.
        switch (view.getId()) {
            case R.id.line1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.line2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.line3:
                viewPager.setCurrentItem(2);
                break;
        }
        currentLine = (LinearLayout) view;
    }

    //重新请求列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the friend list reloads whatever resultCode the
        // message screen returns.
        if (RequestCode == requestCode) {
            LogUtil.showLogE("重新请求");
            //刷新好友列表
            fragment_friend.againDownload();
        }
    }
}
