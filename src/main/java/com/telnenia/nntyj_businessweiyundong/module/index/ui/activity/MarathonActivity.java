/*
 * Screen for online marathon sign-up with three tab headers (line1 to line3) over a
 * NoSlideViewPager. The pager holds three MarathonFragment pages that differ only in their
 * "mthStatus" argument, 0, 1 or 2. innt marks line1 as the selected header. inntEvent wires the
 * clicks and builds the pages. onClick recolors the old and new headers and moves the pager to the
 * page that matches the tapped header.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.MarathonFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class MarathonActivity extends BaseActivity_bate implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    @BindView(R.id.viewpager)
    NoSlideViewPager viewpager;
    /**
     * The header that is highlighted now. It must be set before the first click, because onClick
     * reads its children right away.
     */
    LinearLayout current_line;
    MarathonFragment regisMatchTabFragment1;
    MarathonFragment regisMatchTabFragment2;
    MarathonFragment regisMatchTabFragment3;
    MyFragmentViewPagerAdapter adapter;
    List<Fragment> list = new ArrayList<>();

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("线上马拉松报名");
    }

    @Override
    protected void initView() {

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
        regisMatchTabFragment1 = new MarathonFragment();
        // The context is put straight into the fragment's field instead of being passed through
        // arguments.
        regisMatchTabFragment1.mContext=MarathonActivity.this;
        Bundle bundle=new Bundle();
        // mthStatus 0, 1 and 2 go to the first, second and third page in order.
        bundle.putInt("mthStatus",0);
        regisMatchTabFragment1.setArguments(bundle);;
        regisMatchTabFragment2 = new MarathonFragment();
        regisMatchTabFragment2.mContext=MarathonActivity.this;
        Bundle bundle2=new Bundle();
        bundle2.putInt("mthStatus",1);
        regisMatchTabFragment2.setArguments(bundle2);
        regisMatchTabFragment3 = new MarathonFragment();
        regisMatchTabFragment3.mContext=MarathonActivity.this;
        Bundle bundle3=new Bundle();
        bundle3.putInt("mthStatus",2);
        regisMatchTabFragment3.setArguments(bundle3);
        list.add(regisMatchTabFragment1);
        list.add(regisMatchTabFragment2);
        list.add(regisMatchTabFragment3);
        // The order of list fixes the pager indexes that onClick uses: line1 to 0, line2 to 1,
        // line3 to 2.
        adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);

        viewpager.setAdapter(adapter);


    }

    @Override
    protected void download() {

    }


    @Override
    public void onClick(View v) {

        // Tapping the header that is already selected does nothing.
        if (current_line == v) {
            LogUtil.showLogE("点击的是同一个line");
            return;

        } else {
            // Each header must have a TextView as child 0 and an indicator view as child 1, or
            // these casts and calls fail.
            TextView current_tv = (TextView) current_line.getChildAt(0);
            View current_view = current_line.getChildAt(1);
            // The old header gets colorPreInfoPic text and a white indicator; the new one gets
            // themeColor for both.
            current_tv.setTextColor(getResources().getColor(R.color.colorPreInfoPic));
            current_view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            LinearLayout new_line = (LinearLayout) v;
            TextView new_tv = (TextView) new_line.getChildAt(0);
            View new_view = new_line.getChildAt(1);
            new_tv.setTextColor(getResources().getColor(R.color.themeColor));
            new_view.setBackgroundColor(getResources().getColor(R.color.themeColor));
            current_line = new_line;

            // For example, tapping line3 shows page 2, the fragment with mthStatus 2.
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

   
    @Override
    protected int getLayoutId() {
        return R.layout.activity_regismatchtable;
    }

}
