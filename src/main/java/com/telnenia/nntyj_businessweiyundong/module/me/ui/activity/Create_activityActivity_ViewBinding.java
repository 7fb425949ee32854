/*
 * Binds the single title-bar field of Create_activityActivity from the source view, requiring it
 * to be a TitleBar, and unbind clears it again. unbind throws if the bindings were already
 * cleared.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class Create_activityActivity_ViewBinding<T extends Create_activityActivity> implements Unbinder {
    protected T target;

    public Create_activityActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Uses TitleBar rather than TitleBarBate, matching this activity's field type and its
        // BaseActivity parent.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;

        this.target = null;
    }
}
