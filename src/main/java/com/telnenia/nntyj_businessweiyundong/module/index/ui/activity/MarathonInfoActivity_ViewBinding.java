/*
 * Connects a MarathonInfoActivity to its layout: it looks up each annotated view in the source
 * view, stores it in the matching field of the target, and routes clicks on submit_enter and
 * submit_cancel to target.doClick. It keeps both button views so that unbind can detach their
 * listeners and clear every field again.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MarathonInfoActivity_ViewBinding<T extends MarathonInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  private View view2131297077;

  private View view2131297076;

  /**
   * Each lookup fails with an exception naming the field when the id is absent from source or the
   * view has the wrong type, so the layout has to contain all of these views.
   */
  public MarathonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    view = Utils.findRequiredView(source, R.id.submit_enter, "field 'submit_enter' and method 'doClick'");
    target.submit_enter = Utils.castView(view, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    view2131297077 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_cancel, "field 'submit_cancel' and method 'doClick'");
    target.submit_cancel = Utils.castView(view, R.id.submit_cancel, "field 'submit_cancel'", TextView.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mthName = Utils.findRequiredViewAsType(source, R.id.mthName, "field 'mthName'", TextView.class);
    target.mthAddr = Utils.findRequiredViewAsType(source, R.id.mthAddr, "field 'mthAddr'", TextView.class);
    target.sponsor = Utils.findRequiredViewAsType(source, R.id.sponsor, "field 'sponsor'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check and throws, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.submit_enter = null;
    target.submit_cancel = null;
    target.time = null;
    target.mthName = null;
    target.mthAddr = null;
    target.sponsor = null;
    target.iv = null;
    target.info = null;

    // Listeners are removed so the button views no longer hold the anonymous listeners, which
    // refer to target.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;

    this.target = null;
  }
}
