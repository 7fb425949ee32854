/*
 * Hosts three match-list pages in a pager, one RegisMatchTabFragment each for mthStatus 0, 1 and
 * 2, and switches between them from three tab rows. inntEvent() builds the fragments in that
 * order, so page index, fragment and tab line1 to line3 correspond. onClick moves the highlight
 * from current_line to the tapped row and selects the matching page.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.RegisMatchTabFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

public class RegisMatchTabActivity extends BaseActivity_bate implements View.OnClickListener {
    //titlebar
    TitleBarBate titleBar;
    //tab-主体
    LinearLayout line1;
    LinearLayout line2;
    LinearLayout line3;
    NoSlideViewPager viewpager;
    RegisMatchTabFragment regisMatchTabFragment1;
    RegisMatchTabFragment regisMatchTabFragment2;
    RegisMatchTabFragment regisMatchTabFragment3;
    List<Fragment> list = new ArrayList<>();
    MyFragmentViewPagerAdapter adapter;


    /**
     * Starts as line1 in innt(), which matches page 0, the page a ViewPager shows first.
     */
    LinearLayout current_line;//判断存储当前点击的是哪一个line


    @Override
    protected int getLayoutId() {
        return R.layout.activity_regismatchtable;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("赛事报名");
    }

    @Override
    protected void innt() {
        current_line = line1;
    }

    @Override
    protected void inntEvent() {
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        regisMatchTabFragment1 = new RegisMatchTabFragment();
        // Each fragment gets this activity as mContext and its own Bundle carrying a different
        // mthStatus value.
        regisMatchTabFragment1.mContext = this;
        Bundle bundle1 = new Bundle();
        bundle1.putInt("mthStatus", 0);
        regisMatchTabFragment1.setArguments(bundle1);

        regisMatchTabFragment2 = new RegisMatchTabFragment();
        regisMatchTabFragment2.mContext = this;
        Bundle bundle2 = new Bundle();
        bundle2.putInt("mthStatus", 1);
        regisMatchTabFragment2.setArguments(bundle2);

        regisMatchTabFragment3 = new RegisMatchTabFragment();
        regisMatchTabFragment3.mContext = this;
        Bundle bundle3 = new Bundle();
        bundle3.putInt("mthStatus", 2);
        regisMatchTabFragment3.setArguments(bundle3);

        // Insertion order sets the page index: fragment 1 is page 0, fragment 3 is page 2, which
        // the switch in onClick relies on.
        list.add(regisMatchTabFragment1);
        list.add(regisMatchTabFragment2);
        list.add(regisMatchTabFragment3);
        adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);


    }

    @Override
    protected void download() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already highlighted does nothing.
        if (current_line==v) {
            LogUtil.showLogE("点击的是同一个line");
            return;
        }
        // Each tab row must have a TextView as child 0 and its underline view as child 1; a
        // different layout would throw ClassCastException here.
        TextView point_tv = (TextView) current_line.getChildAt(0);
        View point_line = (View) current_line.getChildAt(1);
        // The old tab's text goes back to colorPreInfoPic and its underline to white, and the new
        // tab gets themeColor for both.
        point_tv.setTextColor(getResources().getColor(R.color.colorPreInfoPic));
        point_line.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        LinearLayout new_line=(LinearLayout)v;
        point_tv = (TextView) new_line.getChildAt(0);
        point_line = (View) new_line.getChildAt(1);
        point_tv.setTextColor(getResources().getColor(R.color.themeColor));
        point_line.setBackgroundColor(getResources().getColor(R.color.themeColor));

        current_line=new_line;
        // The view id picks the page; the three ids match pages 0 to 2.
        switch (v.getId()) {
            case R.id.line1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.line2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.line3:
                viewpager.setCurrentItem(2);
                break;
        }
    }
}
