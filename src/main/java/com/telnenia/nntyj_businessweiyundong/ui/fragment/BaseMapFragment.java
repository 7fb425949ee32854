package com.telnenia.nntyj_businessweiyundong.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 地图页 Fragment 基类：BaseFragment 的生命周期，子类必须实现 findView(view, savedInstanceState)，
 * 把 savedInstanceState 交给 MapView.onCreate 并取得地图，之后才走 innt、inntEvent、download。
 * 绑定到 detach 时才解除，因为子类在 onDestroy 里还要调用 mapView.onDestroy()。
 */
public abstract class BaseMapFragment extends BaseFragment {

    /** 地图控件初始化（MapView.onCreate 需要 savedInstanceState） */
    @Override
    protected abstract void findView(View view, Bundle savedInstanceState);
}
