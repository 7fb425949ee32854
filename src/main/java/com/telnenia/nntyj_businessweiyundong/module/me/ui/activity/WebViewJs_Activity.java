/*
 * Reuses the parent web page screen unchanged, except that it supplies a default title when the
 * launching intent carries none.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

/**
 * 外链赛事页（带 token 的 "url"）：与 WebViewIndex_Activity 是同一个带 JS 交互的网页页面。
 */
public class WebViewJs_Activity extends WebViewIndex_Activity {

    @Override
    protected void innt() {
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", "活动详情");
        }
        super.innt();
    }
}
