/*
 * Wires AboutActivity to its layout. The constructor looks up the title bar, the version label and
 * the policy view inside the source view, then attaches a debounced click listener that forwards
 * to target.onClick. unbind undoes all of that and can only succeed once: a second call finds
 * target null and throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the policy view again.
     */
    private View view2131296857;

    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        // findRequiredView fails when the id is absent from the given view tree, so activity_about
        // must contain a policy view.
        view2131296857 = Utils.findRequiredView(source, R.id.policy, "method 'onClick'");
        view2131296857.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.version = null;

        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer holds the activity after unbinding.
        view2131296857.setOnClickListener(null);
        view2131296857 = null;

        this.target = null;
    }
}
