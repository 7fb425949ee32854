/*
 * Runs a fixed start-up sequence for subclass pages: set the layout, bind views, then call the
 * subclass hooks in order. Teardown unbinds the views one main-thread message after onDestroy
 * rather than during it.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 旧版页面的基类（标题栏为 TitleBar，标题在 innt() 里设置）。
 * 顺序：setContentView(getLayoutId()) → ButterKnife 绑定（*_ViewBinding）→ initView → innt → inntEvent → download。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks the views up in the content that was
        // just set.
        unbinder = ButterKnife.bind(this);
        initView();
        innt();
        inntEvent();
        download();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 子类在 super.onDestroy() 之后还会用到绑定的控件（如 zBarView.onDestroy()），所以等本次回调结束再解绑。
        final Unbinder u = unbinder;
        // The field is cleared first, so onDestroy cannot queue a second unbind for the same
        // binding.
        unbinder = null;
        if (u != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after the current onDestroy has finished.
                    u.unbind();
                }
            });
        }
    }

    /** 布局id */
    protected abstract int getLayoutId();

    /** 控件初始化（已绑定） */
    protected abstract void initView();

    /** 数据初始化 */
    protected abstract void innt();

    /** 事件监听 */
    protected abstract void inntEvent();

    /** 请求数据 */
    protected abstract void download();
}
