/*
 * Connects a MarathonSignInActivity to its layout: it stores the titleBar view in the target and
 * sends clicks on submit_enter to target.doClick. No field is kept for the button; only its view
 * is held, in view2131297077, so that unbind can remove the listener.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MarathonSignInActivity_ViewBinding<T extends MarathonSignInActivity> implements Unbinder {
  protected T target;

  private View view2131297077;

  public MarathonSignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    // The lookup throws if submit_enter is absent from source, even though the button is not
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.submit_enter, "method 'doClick'");
    view2131297077 = view;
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
    // A repeated unbind call throws here, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    view2131297077.setOnClickListener(null);
    view2131297077 = null;

    this.target = null;
  }
}
