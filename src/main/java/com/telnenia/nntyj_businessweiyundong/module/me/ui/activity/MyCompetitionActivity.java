/*
 * Serves as a menu screen for the user's competitions: it sets the title and lets onClick, wired
 * by its view binding, open the match reminder or match sign-in screen. The record row is accepted
 * by onClick but starts nothing, and the other hooks and mHandler do no work.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 *个人中心-我的赛事
 */
public class MyCompetitionActivity extends BaseActivity_bate {

    TitleBarBate titleBar;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的赛事");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycompetition;
    }

    @Override
    protected void innt() {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

    /**
     * Receives clicks from the three rows bound in the view binding; the clicked view's id picks
     * the screen, which is opened with the inherited mContext.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_matchreminder:
                startActivity(new Intent(mContext, MatchRemindActivity.class));
                break;
            case R.id.layout_signin:
                startActivity(new Intent(mContext, MatchSignInActivity.class));
                break;
            case R.id.layout_record:

                break;
        }
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


}
