/*
 * Connects MyPkActivity to its layout. The title bar goes into a field, and three views get
 * debouncing listeners that all forward to the single onClick, which tells them apart by id. Only
 * titleBar is stored on the activity; the three clickable views are held here only so unbind can
 * detach their listeners before clearing the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyPkActivity_ViewBinding<T extends MyPkActivity> implements Unbinder {
  protected T target;

  private View view2131624259;

  private View view2131624717;

  private View view2131624718;

  public MyPkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    // The message mentions only a method because this view is needed for its click and is not kept
    // in an activity field.
    view = Utils.findRequiredView(source, R.id.myAbout_war, "method 'onClick'");
    view2131624259 = view;
    // Each listener passes the tapped view through unchanged, which onClick's switch on getId
    // relies on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mychallenge, "method 'onClick'");
    view2131624717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myhistorypk, "method 'onClick'");
    view2131624718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the target is null the bindings are gone, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624717.setOnClickListener(null);
    view2131624717 = null;
    view2131624718.setOnClickListener(null);
    view2131624718 = null;

    this.target = null;
  }
}
