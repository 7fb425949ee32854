/*
 * Hosts a single SportKnowledgeFragment in a ViewPager and uses the columnName extra from the
 * launching intent both as the title and as the fragment's argument. initView reads columnName, so
 * it has to run before innTtitleBar and innt, which both use it. The pager adapter gets a list
 * holding just that one fragment.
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

/**
 * 资讯栏目页：按启动时传入的 columnName（如"运动知识"、"体育产业"）显示一个 SportKnowledgeFragment，
 * 标题即栏目名。
 */
public class FragmentActivity extends BaseActivity_bate {

    ViewPager viewPager;
    TitleBarBate titleBar;
    String columnName;
    List<Fragment> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policies_and_regulations;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A missing extra leaves columnName null, which the title and the fragment argument both
        // have to handle.
        columnName = getIntent().getStringExtra("columnName");
    }

    @Override
    protected void innTtitleBar() {
        // Falls back to the generic title 资讯 when no column name was passed.
        titleBar.setTitle(columnName == null ? "资讯" : columnName);
    }

    @Override
    protected void innt() {
        SportKnowledgeFragment fragment = new SportKnowledgeFragment();
        fragment.mContext = this;
        Bundle bundle = new Bundle();
        // The fragment receives the column through its arguments under the same key, even when the
        // value is null.
        bundle.putString("columnName", columnName);
        fragment.setArguments(bundle);
        list.add(fragment);
        // The adapter is built over the field list, which innt adds to; calling innt again would
        // add a second page.
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list));
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }
}
