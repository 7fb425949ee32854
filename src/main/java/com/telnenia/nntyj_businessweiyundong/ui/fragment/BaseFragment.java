/*
 * Base class for fragments that inflate a layout, bind its views and then run subclass hooks in a
 * fixed order. `onCreateView` inflates `getLayoutId()`, binds, and then calls `initView`,
 * `findView`, `innt`, `inntEvent` and `download`, so each hook may use the views bound before it.
 * The binding is held across the view lifecycle and released only in `onDetach`. `mContext` and
 * `mActivity` are shared state that subclasses read.
 */
package com.telnenia.nntyj_businessweiyundong.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类。onCreateView：inflate(getLayoutId()) → ButterKnife 绑定（*_ViewBinding）→ initView(view) → findView → innt
 * → inntEvent → download。宿主页面可以在添加前直接给 mContext 赋值，attach 时再以宿主为准。
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;
    /**
     * Set only when the attached context is an Activity; otherwise it keeps its previous value,
     * which may be null.
     */
    public Activity mActivity;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The view can be recreated without a detach, for example when a pager destroys and
        // rebuilds it, so any earlier binding is released before the new view is bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findView(view, savedInstanceState);
        innt();
        inntEvent();
        // `download()` runs on every view creation, so a recreated view requests its data again.
        download();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 子类的 onDestroy 里还会用到绑定的控件，所以到 detach 时才解绑。
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 布局id */
    protected abstract int getLayoutId();

    /** 控件初始化（已绑定） */
    protected abstract void initView(View view);

    /** 需要 savedInstanceState 的控件初始化（地图页用，见 BaseMapFragment） */
    protected void findView(View view, Bundle savedInstanceState) {
    }

    /** 数据初始化 */
    protected abstract void innt();

    /** 事件监听 */
    protected abstract void inntEvent();

    /** 请求数据 */
    protected abstract void download();
}
