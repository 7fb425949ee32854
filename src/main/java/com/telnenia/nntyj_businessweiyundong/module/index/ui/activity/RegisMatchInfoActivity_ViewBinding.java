/*
 * Wires RegisMatchInfoActivity's view fields to views found in source and routes clicks on the
 * apply and cancel buttons to target.doClick. Each lookup throws if the view is missing or has a
 * different type. The two button views are kept in fields so unbind() can remove their listeners
 * after nulling the activity's fields; unbind() works once and throws on a second call.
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

public class RegisMatchInfoActivity_ViewBinding<T extends RegisMatchInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit_enter view so unbind() can remove its click listener.
   */
  private View view2131297077;

  /**
   * Holds the submit_cance view for the same reason.
   */
  private View view2131297075;

  public RegisMatchInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    view = Utils.findRequiredView(source, R.id.submit_enter, "field 'submit_enter' and method 'doClick'");
    target.submit_enter = Utils.castView(view, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    view2131297077 = view;
    // DebouncingOnClickListener drops further taps until the main thread re-enables it, so a quick
    // double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_cance, "field 'submit_cance' and method 'doClick'");
    target.submit_cance = Utils.castView(view, R.id.submit_cance, "field 'submit_cance'", TextView.class);
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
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
    // A second unbind() call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.submit_enter = null;
    target.submit_cance = null;
    target.time = null;
    target.mthName = null;
    target.mthAddr = null;
    target.sponsor = null;
    target.iv = null;
    target.info = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // target.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;

    this.target = null;
  }
}
