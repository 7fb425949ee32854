/*
 * Binds the password-change screen's five views to fields of its activity and clears them again.
 * The constructor finds each view by id in the given root and casts it to the field's type. unbind
 * nulls those same fields and then its own target reference, so it can succeed only once per
 * binding.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class ModifyPswActivity_ViewBinding<T extends ModifyPswActivity> implements Unbinder {
  protected T target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is missing or the view has another type,
   * and its message names the field. So the layout must contain all five ids.
   */
  public ModifyPswActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.old_pswd = Utils.findRequiredViewAsType(source, R.id.old_pswd, "field 'old_pswd'", TextView.class);
    target.new_pswd = Utils.findRequiredViewAsType(source, R.id.new_pswd, "field 'new_pswd'", TextView.class);
    target.new_pswd_agin = Utils.findRequiredViewAsType(source, R.id.new_pswd_agin, "field 'new_pswd_agin'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.old_pswd = null;
    target.new_pswd = null;
    target.new_pswd_agin = null;
    target.submit = null;

    this.target = null;
  }
}
