/*
 * Shows the "我的PK" screen, whose only behaviour is opening one of three related screens from
 * onClick. The binding class attaches onClick to the myAbout_war, myhistorypk and mychallenge
 * views, and the remaining BaseActivity_bate hooks are left empty.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.view.View;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyPkActivity extends BaseActivity_bate {
    /**
     * Filled by MyPkActivity_ViewBinding; innTtitleBar reads it to set the title.
     */
    TitleBarBate titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypk;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("我的PK");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {

    }

    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {

    }

    /**
     * Dispatches on the tapped view's id, and any other id does nothing. Each case starts its
     * screen with a plain intent that carries no extras.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myAbout_war: //我相关
                Intent intent = new Intent(MyPkActivity.this, MyAboutWarActivity.class);
                startActivity(intent);
                break;

            case R.id.myhistorypk: //我的历史pk
                Intent intent1 = new Intent(MyPkActivity.this, MyHistoryPkActivity.class);
                startActivity(intent1);
                break;

            case R.id.mychallenge: //我的挑战
                Intent intent2 = new Intent(MyPkActivity.this, MyChallengeActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
