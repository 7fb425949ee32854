/*
 * Shows the policies-and-regulations column as a single SportKnowledgeFragment page inside a
 * ViewPager. innt() builds the fragment, passes it the column name through its arguments Bundle
 * and gives the one-item list to the pager adapter. download() and the other empty hooks do
 * nothing for this screen.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.SportKnowledgeFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PoliciesAndRegulationsActivity extends BaseActivity_bate {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    /**
     * Pages for the ViewPager. After innt() runs it holds exactly one fragment.
     */
    List<Fragment> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_policies_and_regulations;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("政策法规");
    }

    @Override
    protected void innt() {
        SportKnowledgeFragment fragment = new SportKnowledgeFragment();
        // The context is assigned straight to the fragment's field and is not part of the Bundle,
        // so only the column name travels through the arguments.
        fragment.mContext=PoliciesAndRegulationsActivity.this;
        Bundle bundle=new Bundle();
        bundle.putString("columnName","政策法规");
        fragment.setArguments(bundle);
        list.add(fragment);
        MyFragmentViewPagerAdapter adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }
}
