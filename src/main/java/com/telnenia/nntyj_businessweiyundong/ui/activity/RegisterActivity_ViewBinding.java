/*
 * Looks up RegisterActivity's title bar, phone, code and two password fields, send button and
 * policy link. It also makes the register view call the activity's doClick, keeping that view so
 * unbind can detach the listener. unbind nulls every field and may run only once.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the register view's click listener.
   */
  private View view2131296922;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.ueser_name = Utils.findRequiredViewAsType(source, R.id.ueser_name, "field 'ueser_name'", EditText.class);
    target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", EditText.class);
    target.ueser_pawd = Utils.findRequiredViewAsType(source, R.id.ueser_pawd, "field 'ueser_pawd'", EditText.class);
    target.ueser_pawd_agin = Utils.findRequiredViewAsType(source, R.id.ueser_pawd_agin, "field 'ueser_pawd_agin'", EditText.class);
    // btn is only looked up here, because its click handler is set by the activity itself.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.user_policy = Utils.findRequiredViewAsType(source, R.id.user_policy, "field 'user_policy'", TextView.class);
    // The register view is not stored on the activity. It is needed only as the click source
    // passed to doClick.
    view = Utils.findRequiredView(source, R.id.register, "method 'doClick'");
    view2131296922 = view;
    // Rapid repeat taps are dropped by the debouncing listener, so one quick burst sends one
    // register request.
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
    // A second unbind throws here instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ueser_name = null;
    target.verification_code_et = null;
    target.ueser_pawd = null;
    target.ueser_pawd_agin = null;
    target.btn = null;
    target.user_policy = null;

    // Detaching the listener matters because it captures target and would keep the activity
    // reachable from the view.
    view2131296922.setOnClickListener(null);
    view2131296922 = null;

    this.target = null;
  }
}
