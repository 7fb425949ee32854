/*
 * Turns either a bare news id or a full news item from the launching intent into a page url, then
 * hands over to WebViewIndex_Activity. A list item passes only "id" and gets the built-in detail
 * page; a banner item passes the whole ListBean, which supplies its id, share photo and title, and
 * an external url when is_outer is "1". Every url carries the H5 token from MyUtil. All extras are
 * written into this activity's own intent before super.innt runs.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telnenia.nntyj_businessweiyundong.module.index.bean.NewsBean;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;

/**
 * 新闻详情：资讯列表传 "id"（news_id），轮播传整条 "NewsBean.DataBean.ListBean"。
 * 由此拼出新闻详情页地址，交给 WebViewIndex_Activity 显示（含分享）。
 */
public class News_noticeInfoActivity extends WebViewIndex_Activity {

    @Override
    protected void innt() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Extras are read as plain Objects so that either launch style can be handled, and a null
        // bundle gives null for both.
        Object newsId = extras == null ? null : extras.get("id");
        Object item = extras == null ? null : extras.get("NewsBean.DataBean.ListBean");
        String url = null;
        // An item, when present, replaces any "id" extra with its own news_id.
        if (item instanceof NewsBean.DataBean.ListBean) {
            NewsBean.DataBean.ListBean bean = (NewsBean.DataBean.ListBean) item;
            newsId = bean.getNews_id();
            if ("1".equals(bean.getIs_outer())) {
                // The token goes after "?" or "&" depending on whether the outer url already has a
                // query: a url containing "?a=1" gets "&token=…", one without a query gets
                // "?token=…".
                url = bean.getOuter_url() + (bean.getOuter_url().contains("?") ? "&" : "?") + "token=" + MyUtil.getH5Token(this);
            }
            intent.putExtra(SHAREPHOTO, bean.getPhoto());
            intent.putExtra(SHARETITLE, bean.getTitle());
        }
        // Used for plain ids and for items that are not external.
        if (url == null) {
            url = "http://app.example:10080/newsinfo/newsDetail.action?newsId=" + newsId + "&token=" + MyUtil.getH5Token(this);
        }
        intent.putExtra("url", url);
        // A title supplied by the caller is kept; only a missing one gets the default.
        if (intent.getStringExtra("title") == null) {
            intent.putExtra("title", "新闻详情");
        }
        // Called last, after url, title and share extras have been written into this activity's
        // intent.
        super.innt();
    }
}
