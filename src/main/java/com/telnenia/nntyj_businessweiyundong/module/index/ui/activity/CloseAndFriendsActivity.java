/*
 * Shows two pages in a pager that cannot be swiped, recommended follows first and the user's
 * friends second, switched only by tapping the line1 and line2 tabs through doClick. The title bar
 * search button opens FriendOrTeamSearch_Activity with type 1, and the friend-message row opens
 * FriendMessage_Activity for a result. When that screen returns, the kept Fragment_Friend is told
 * to download again. currentLine records which tab is highlighted and has to stay in step with the
 * pager's current page.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FriendMessage_Activity;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FriendOrTeamSearch_Activity;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_Friend;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_Recommend;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"好友关注"：两个标签页，推荐关注（Fragment_Recommend）和我的好友（Fragment_Friend）。
 * 标题栏搜索按手机号找好友；"好友通知"处理好友申请，返回后刷新好友列表。
 */
public class CloseAndFriendsActivity extends BaseActivity_bate {
    /**
     * Request code that marks the friend-message screen's result in onActivityResult.
     */
    private static final int REQUEST_FRIEND_MESSAGE = 8090;

    /**
     * initView is empty, so these views are not looked up in this class; they must be assigned
     * before innt and inntEvent use them.
     */
    TitleBarBate titleBar;
    LinearLayout line1;
    LinearLayout line2;
    RelativeLayout friendMessage;
    NoSlideViewPager viewPager;
    LinearLayout currentLine;
    /**
     * Kept as a field, unlike the recommend fragment, because onActivityResult has to reach it
     * later to reload the list.
     */
    Fragment_Friend fragment_friend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_and_friends;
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
        // Starts on line1 because the pager opens on page 0, the recommend page.
        currentLine = line1;
        Fragment_Recommend fragment_recommend = new Fragment_Recommend();
        // The context is set directly on each fragment before it is handed to the adapter.
        fragment_recommend.mContext = this;
        fragment_friend = new Fragment_Friend();
        fragment_friend.mContext = this;
        List<Fragment> list = new ArrayList<>();
        list.add(fragment_recommend);
        list.add(fragment_friend);
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list));
        // Swiping is turned off so the page only changes through doClick, which keeps the
        // highlighted tab and the page in step.
        viewPager.setNoScroll(true);
    }

    @Override
    protected void inntEvent() {
        titleBar.setButtonOnclick(R.mipmap.venue_search, new IonClick() {
            @Override
            public void click(String text) {
                Intent intent = new Intent(CloseAndFriendsActivity.this, FriendOrTeamSearch_Activity.class);
                // type 1 is passed to the shared search screen; it is the only value this screen
                // sends.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        friendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(CloseAndFriendsActivity.this, FriendMessage_Activity.class), REQUEST_FRIEND_MESSAGE);
            }
        });
    }

    @Override
    protected void download() {

    }

    /**
     * line1 / line2 的点击（由 ViewBinding 绑定）：切换标签页。
     */
    public void doClick(View view) {
        // Tapping the tab that is already active does nothing, so the colours are not reset and
        // the page is not set again.
        if (currentLine == view) {
            return;
        }
        ((TextView) currentLine.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTitle));
        currentLine.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.colorLoginBg));
        LinearLayout tab = (LinearLayout) view;
        ((TextView) tab.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorNavigation));
        tab.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.colorNavigation));
        // The page comes from the tapped view's id: line2 selects page 1, any other view page 0.
        viewPager.setCurrentItem(view.getId() == R.id.line2 ? 1 : 0);
        currentLine = tab;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the friend list reloads whatever result the message
        // screen returns.
        if (requestCode == REQUEST_FRIEND_MESSAGE) {
            fragment_friend.againDownload();
        }
    }
}
