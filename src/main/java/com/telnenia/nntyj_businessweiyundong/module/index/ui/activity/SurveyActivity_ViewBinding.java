/*
 * Binds SurveyActivity's titleBar and viewPager fields to the layout ids titleBar and viewpager.
 * It throws if either view is missing or has the wrong type. unbind nulls both fields and throws
 * if it is called a second time.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class SurveyActivity_ViewBinding<T extends SurveyActivity> implements Unbinder {
    protected T target;

    public SurveyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        // The field is named viewPager, but the layout id it looks up is lowercase viewpager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.viewPager = null;

        this.target = null;
    }
}
