package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

/**
 * 资讯页"体育直播"入口：即赛事直播列表 LiveListActivity。
 */
public class SportLiveActivity extends LiveListActivity {
}
