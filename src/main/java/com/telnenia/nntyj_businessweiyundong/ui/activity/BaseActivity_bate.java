/*
 * Runs the start-up sequence for pages with the newer title bar: mark the status bar translucent,
 * set the layout, bind views, then call the hooks in order. Unbinding is deferred past onDestroy,
 * the same way as in the older base class.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 新版页面的基类（标题栏为 TitleBarBate：它自带一条假状态栏，所以这里让内容延伸到状态栏下面）。
 * 顺序：setContentView(getLayoutId()) → ButterKnife 绑定（*_ViewBinding）→ initView → innt → innTtitleBar
 * → inntEvent → download。
 */
public abstract class BaseActivity_bate extends AppCompatActivity {

    /**
     * The activity itself; it is set before any hook runs, so subclasses can use it from initView
     * on.
     */
    protected Context mContext;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bars exist only from API 19, so older devices keep their normal
            // status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the bound views come from that layout.
        unbinder = ButterKnife.bind(this);
        initView();
        innt();
        // The title bar hook runs after innt, so data set up in innt is available to it.
        innTtitleBar();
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
                    // Runs on the main thread once the current onDestroy has returned.
                    u.unbind();
                }
            });
        }
    }

    /** 布局id */
    protected abstract int getLayoutId();

    /** 控件初始化（已绑定） */
    protected abstract void initView();

    /** 标题栏 */
    protected abstract void innTtitleBar();

    /** 数据初始化 */
    protected abstract void innt();

    /** 事件监听 */
    protected abstract void inntEvent();

    /** 请求数据 */
    protected abstract void download();
}
