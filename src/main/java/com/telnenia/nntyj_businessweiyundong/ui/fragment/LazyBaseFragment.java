/*
 * Base fragment that defers its data request until it is both built and visible. `onCreateView`
 * inflates, binds and runs `initView`, `innt` and `inntEvent`, then marks the view prepared.
 * `lazyLoad()` is called from both `onCreateView` and `setUserVisibleHint`, whichever happens
 * last, and it calls `download()` only once per view. `onDestroyView` resets the flags, and the
 * binding is released in `onDetach`.
 */
package com.telnenia.nntyj_businessweiyundong.ui.fragment;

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
 * 懒加载 Fragment 基类：视图建好（inflate → 绑定 → initView(view) → innt → inntEvent）之后，
 * 第一次对用户可见时才调用 download()。子类把 isFirstLoad 置回 true 即可在下次可见时重新加载。
 */
public abstract class LazyBaseFragment extends Fragment {

    public Context mContext;

    /** 是否还没有加载过 */
    protected boolean isFirstLoad = true;
    /** 视图是否已建好 */
    private boolean isPrepared;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Releases a binding left from an earlier view instance before the new view is bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        innt();
        inntEvent();
        // Must be set before `lazyLoad()`; otherwise the first visible creation would skip the
        // download.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can send the visibility hint before the view exists. In that case `isPrepared`
        // is false, so nothing loads until `onCreateView` calls `lazyLoad()` again.
        lazyLoad();
    }

    private void lazyLoad() {
        // Outside a pager the hint is true by default, so the download runs straight from
        // `onCreateView`.
        if (!isPrepared || !getUserVisibleHint() || !isFirstLoad) {
            return;
        }
        // The flag is cleared before `download()` runs, so a visibility change during the download
        // cannot start it a second time.
        isFirstLoad = false;
        download();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后要重新加载一次
        isPrepared = false;
        isFirstLoad = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 布局id */
    protected abstract int getLayoutId();

    /** 控件初始化（已绑定） */
    protected abstract void initView(View view);

    /** 数据初始化 */
    protected abstract void innt();

    /** 事件监听 */
    protected abstract void inntEvent();

    /** 请求数据（第一次可见时） */
    protected abstract void download();
}
