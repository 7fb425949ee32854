/*
 * Shows a WebViewFragment in the content container, loading the URL from the launching intent's
 * "url" extra with the share button hidden. All setup happens in innt(); the other hooks are
 * empty.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.WebViewFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;

/**
 *个人中心-我的优惠券
 */
public class MyCouponActivity extends BaseActivity_bate {

    FrameLayout content;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected void innt() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // getStringExtra returns null when the intent has no "url" extra, and that null goes
        // straight to newInstance.
        WebViewFragment webViewFragment = WebViewFragment.newInstance(getIntent().getStringExtra("url"), "");
        webViewFragment.setShareBtnVisible(false);
        transaction.add(R.id.content, webViewFragment);
        transaction.commit();
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

}
