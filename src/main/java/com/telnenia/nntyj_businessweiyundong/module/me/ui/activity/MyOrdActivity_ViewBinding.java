/*
 * Connects MyOrdActivity's title bar, tab layout and view pager fields to views in the given tree
 * when constructed, and sets all three back to null in unbind(), which can run only once per
 * binding.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyOrdActivity_ViewBinding<T extends MyOrdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrdActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, naming the
        // field in the error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind() nulls target, so a repeated call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.tabLayout = null;
        target.viewpager = null;

        this.target = null;
    }
}
