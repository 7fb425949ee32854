/*
 * Binds ModifyPhoneActivity's title bar, phone and code fields, code button and submit button to
 * views looked up by id in source, using ButterKnife's required lookup that fails when a view is
 * missing. unbind() nulls them all and the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  public ModifyPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.ueser_name = Utils.findRequiredViewAsType(source, R.id.ueser_name, "field 'ueser_name'", EditText.class);
    target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works once: target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ueser_name = null;
    target.verification_code_et = null;
    target.btn = null;
    target.submit = null;

    this.target = null;
  }
}
