/*
 * Hosts a WebViewFragment that shows a page. innt copies the url, title and three share fields
 * from the launching intent into a bundle, creates the fragment with its share button visible, and
 * adds it to the content container.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.WebViewFragment;

/**
 * 打开网页
 */

public class WebViewActivity extends BaseActivity_bate {
    FrameLayout content;

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Absent extras come back null and are passed on as null in the bundle.
        String data = getIntent().getStringExtra("url");
        String shareLogoPath = getIntent().getStringExtra("shareLogoPath");
        String shareLogoUrl = getIntent().getStringExtra("shareLogoUrl");
        String shareTitle = getIntent().getStringExtra("shareTitle");
        Bundle bundle = new Bundle();
        bundle.putString("shareLogoPath", shareLogoPath);
        bundle.putString("shareLogoUrl", shareLogoUrl);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("url", data);
        bundle.putString("title", getIntent().getStringExtra("title"));
        WebViewFragment webViewFragment = WebViewFragment.newInstance(bundle);
        webViewFragment.setShareBtnVisible(true);
        // Each call adds a new fragment to R.id.content rather than replacing one, so innt must
        // run only once per activity instance.
        mFragmentTransaction.add(R.id.content, webViewFragment);
        mFragmentTransaction.commit();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void inntEvent() {

    }

    /**
     * Overridden with an empty body, so this screen adds no title-bar setup of its own.
     */
    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected void download() {

    }
}
