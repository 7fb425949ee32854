/*
 * Shows a screen that only sets its layout and title bar: innt writes the title and the title-bar
 * background, while the view, event and download hooks are left empty.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

/**
 * @Description 创建活动
 * @Activity
 */
public class Create_activityActivity extends BaseActivity {

    /**
     * Filled by the generated binding and null until then.
     */
    TitleBar titleBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_createactivity;
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void inntEvent() {

    }


    @Override
    protected void innt() {
        titleBar.setTitle("创建活动");
        titleBar.setBg(R.mipmap.tittle);
    }


    @Override
    protected void download() {

    }
}
