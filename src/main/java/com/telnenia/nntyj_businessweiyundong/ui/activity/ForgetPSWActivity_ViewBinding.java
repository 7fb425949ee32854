/*
 * Binds ForgetPSWActivity's fields to views found in the source layout and routes clicks on
 * R.id.btn and R.id.register to its doClick through ButterKnife's debouncing listener; unbind
 * reverses all of this. The required-view lookups fail at once if the layout lacks one of the ids,
 * and unbind may be called only once.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class ForgetPSWActivity_ViewBinding<T extends ForgetPSWActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can clear the click listener; registerView has no matching target field
   * because the activity only needs its clicks.
   */
  private View btnView;

  private View registerView;

  public ForgetPSWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.ueser_name = Utils.findRequiredViewAsType(source, R.id.ueser_name, "field 'ueser_name'", EditText.class);
    target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", EditText.class);
    target.ueser_pawd = Utils.findRequiredViewAsType(source, R.id.ueser_pawd, "field 'ueser_pawd'", EditText.class);
    target.ueser_pawd_agin = Utils.findRequiredViewAsType(source, R.id.ueser_pawd_agin, "field 'ueser_pawd_agin'", EditText.class);
    // R.id.btn is looked up once and serves both as the btn field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'doClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'doClick'");
    registerView = view;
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
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ueser_name = null;
    target.verification_code_et = null;
    target.ueser_pawd = null;
    target.ueser_pawd_agin = null;
    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
