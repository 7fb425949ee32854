/*
 * Binds the title bar, the two input fields and the submit button of SendEmalToLeaderActivity to
 * its fields, and clears them again in unbind; no listeners are attached, so unbind only has to
 * null fields.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class SendEmalToLeaderActivity_ViewBinding<T extends SendEmalToLeaderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SendEmalToLeaderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.pushCont = Utils.findRequiredViewAsType(source, R.id.pushCont, "field 'pushCont'", EditText.class);
        target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.phone = null;
        target.pushCont = null;
        target.submit_enter = null;

        this.target = null;
    }
}
