package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

/**
 * 新闻公告 / 赛事公告：InformationActivity 以 columnName 打开的栏目列表，与 FragmentActivity 是同一个页面。
 */
public class News_noticeActivity extends FragmentActivity {
}
