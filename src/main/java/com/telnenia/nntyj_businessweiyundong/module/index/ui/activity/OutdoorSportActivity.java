/*
 * Shows two pages in a pager that cannot be swiped, outdoor venues first and outdoor information
 * second, switched only by tapping line1 or line2. The title bar "发布" button goes through
 * MyUtil.isDoLogin and then opens CreateInformationActivity for a result. When that screen returns
 * with result 8080, the information tab is brought forward, or its list is reloaded if that tab is
 * already showing. current_line records which tab is highlighted and must always match the pager's
 * page.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.OutdoorSportInformationFragment;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.OutdoorSportStadiumFragment;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

/**
 * 户外运动：两个标签页，户外场地（OutdoorSportStadiumFragment）和户外信息（OutdoorSportInformationFragment）。
 * 标题栏"发布"打开 CreateInformationActivity，发布成功（8080）后切到户外信息并重新加载。
 */
public class OutdoorSportActivity extends BaseActivity_bate implements View.OnClickListener {
    /**
     * Request code for the create screen; onActivityResult also needs the 8080 result code before
     * it acts.
     */
    private static final int REQUEST_CREATE = 8090;

    TitleBarBate titleBar;
    /**
     * current_line points at whichever of line1 or line2 is currently highlighted.
     */
    LinearLayout line1, line2, current_line;
    NoSlideViewPager viewPager;
    OutdoorSportStadiumFragment stadiumFragment;
    OutdoorSportInformationFragment informationFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outdoor_sport;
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
        titleBar.setTitle("户外运动");
    }

    @Override
    protected void innt() {
        stadiumFragment = new OutdoorSportStadiumFragment();
        stadiumFragment.mContext = this;
        informationFragment = new OutdoorSportInformationFragment();
        informationFragment.mContext = this;
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(stadiumFragment);
        fragmentList.add(informationFragment);
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Swiping is off so only onClick changes the page, keeping current_line accurate.
        viewPager.setNoScroll(true);
        // Starts on line1 to match page 0, the venue page.
        current_line = line1;
    }

    @Override
    protected void inntEvent() {
        // Both tabs share this activity as their listener; onClick tells them apart by view id.
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        titleBar.setTextViewOnclick("发布", new IonClick() {
            @Override
            public void click(String value) {
                // The create screen is opened from the callback passed to MyUtil.isDoLogin rather
                // than directly from the button.
                MyUtil.isDoLogin(OutdoorSportActivity.this, new IonClick() {
                    @Override
                    public void click(String value) {
                        startActivityForResult(new Intent(OutdoorSportActivity.this, CreateInformationActivity.class), REQUEST_CREATE);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap on the active tab returns early, so colours are not redrawn and the page is not
        // set again.
        if (current_line == v) {
            return;
        }
        ((TextView) current_line.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPreInfoPic));
        current_line.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        LinearLayout l = (LinearLayout) v;
        ((TextView) l.getChildAt(0)).setTextColor(getResources().getColor(R.color.themeColor));
        l.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.themeColor));
        current_line = l;
        // line2 selects page 1; any other view, including line1, selects page 0.
        viewPager.setCurrentItem(v.getId() == R.id.line2 ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result code 8080 must match; any other result leaves the pages
        // alone.
        if (requestCode == REQUEST_CREATE && resultCode == 8080) {
            if (current_line != line2) {
                // Switches to the information tab the same way a tap would, through onClick with
                // line2.
                onClick(line2);
            } else {
                // Already on the information tab, so its list is reloaded in place instead.
                informationFragment.downloadAgain();
            }
        }
    }

    @Override
    protected void download() {

    }
}
