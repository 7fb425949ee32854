/*
 * Connects ShortMessageLoginFragment to its layout. The constructor looks up the two input fields
 * and two text buttons by id and assigns them to the fragment's fields. It also routes clicks on
 * the login, register and forgot-password views to the fragment's doClick. unbind reverses every
 * step and can run only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class ShortMessageLoginFragment_ViewBinding<T extends ShortMessageLoginFragment> implements Unbinder {
    protected T target;

    private View view2131755802;

    private View view2131755804;

    private View view2131755803;

    public ShortMessageLoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field from its description string if the id
        // is missing from the inflated view.
        target.ueser_name = Utils.findRequiredViewAsType(source, R.id.ueser_name, "field 'ueser_name'", EditText.class);
        target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", EditText.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
        // login is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'doClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view2131755802 = view;
        // The debouncing listener filters rapid repeat clicks before calling the fragment's
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'doClick'");
        view2131755804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'doClick'");
        view2131755803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ueser_name = null;
        target.verification_code_et = null;
        target.btn = null;
        target.login = null;

        // Listeners are cleared on the held views so that they no longer reference the fragment.
        view2131755802.setOnClickListener(null);
        view2131755802 = null;
        view2131755804.setOnClickListener(null);
        view2131755804 = null;
        view2131755803.setOnClickListener(null);
        view2131755803 = null;

        this.target = null;
    }
}
