/*
 * Connects SetPassWordActivity's four view fields to the views with matching ids inside source,
 * and clears them again on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class SetPassWordActivity_ViewBinding<T extends SetPassWordActivity> implements Unbinder {
  protected T target;

  public SetPassWordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so a layout
    // mismatch fails here rather than as a later null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.new_pswd = Utils.findRequiredViewAsType(source, R.id.new_pswd, "field 'new_pswd'", EditText.class);
    target.new_pswd_agin = Utils.findRequiredViewAsType(source, R.id.new_pswd_agin, "field 'new_pswd_agin'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.new_pswd = null;
    target.new_pswd_agin = null;
    target.submit = null;

    this.target = null;
  }
}
