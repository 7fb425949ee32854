/*
 * ButterKnife view binder for PayEndActivity. The constructor finds five views in source by id and
 * casts each into the matching activity field. unbind clears those fields and drops the target, so
 * a binder can be unbound only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class PayEndActivity_ViewBinding<T extends PayEndActivity> implements Unbinder {
  protected T target;

  public PayEndActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.pay_mode = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'pay_mode'", TextView.class);
    target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
    target.checkOrd = Utils.findRequiredViewAsType(source, R.id.checkOrd, "field 'checkOrd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.total_amount = null;
    target.pay_mode = null;
    target.pay_time = null;
    target.checkOrd = null;

    this.target = null;
  }
}
