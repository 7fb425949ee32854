/*
 * Connects PassWordLoginFragment to its layout. The constructor looks up the two EditText fields
 * and attaches click listeners to the register, forgot-password and login views, all of which
 * forward to the fragment's doClick. unbind reverses this by clearing the fields and listeners,
 * and it may be called only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class PassWordLoginFragment_ViewBinding<T extends PassWordLoginFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach this view's listener; the other two view fields serve the same
     * purpose.
     */
    private View view2131296922;

    private View view2131296523;

    private View view2131296702;

    /**
     * The findRequired lookups throw when the layout lacks an id, so a missing view fails at bind
     * time instead of at click time.
     */
    public PassWordLoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ueser_name = Utils.findRequiredViewAsType(source, R.id.ueser_name, "field 'ueser_name'", EditText.class);
        target.ueser_pawd = Utils.findRequiredViewAsType(source, R.id.ueser_pawd, "field 'ueser_pawd'", EditText.class);
        view2131296922 = Utils.findRequiredView(source, R.id.register, "method 'doClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on login does not
        // start two requests.
        view2131296922.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doClick(clicked);
            }
        });
        view2131296523 = Utils.findRequiredView(source, R.id.forgot_password, "method 'doClick'");
        view2131296523.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doClick(clicked);
            }
        });
        view2131296702 = Utils.findRequiredView(source, R.id.login, "method 'doClick'");
        view2131296702.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ueser_name = null;
        target.ueser_pawd = null;

        view2131296922.setOnClickListener(null);
        view2131296922 = null;
        view2131296523.setOnClickListener(null);
        view2131296523 = null;
        view2131296702.setOnClickListener(null);
        view2131296702 = null;

        this.target = null;
    }
}
