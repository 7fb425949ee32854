package com.telnenia.nntyj_businessweiyundong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 地图页 Fragment 基类：和 BaseFragment 一样，但多一步 findView(view, savedInstanceState)，
 * 让子类把 savedInstanceState 交给 MapView.onCreate 并取得地图，之后才走 innt、inntEvent、download。
 */
public abstract class BaseMapFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findView(view, savedInstanceState);
        innt();
        inntEvent();
        download();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 子类在 onDestroy 里还要调用 mapView.onDestroy()，所以到 detach 时才解绑。
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 布局id */
    protected abstract int getLayoutId();

    /** 控件初始化（已绑定） */
    protected abstract void initView(View view);

    /** 地图控件初始化（MapView.onCreate 需要 savedInstanceState） */
    protected abstract void findView(View view, Bundle savedInstanceState);

    /** 数据初始化 */
    protected abstract void innt();

    /** 事件监听 */
    protected abstract void inntEvent();

    /** 请求数据 */
    protected abstract void download();
}
