package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

/**
 * 首页"体育资讯"入口：即资讯栏目页 InformationActivity。
 */
public class SportKnowledgeActivity extends InformationActivity {
}
