/*
 * Binds the views of the close-and-friends screen into fields of a CloseAndFriendsActivity and
 * wires the line1 and line2 rows to its doClick method. The constructor looks up each view in
 * source by id, casts it and stores it on the target. unbind later nulls those fields and detaches
 * the two click listeners. It may run only once, and the target must not use these fields after
 * it.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class CloseAndFriendsActivity_ViewBinding<T extends CloseAndFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener; target.line1 is nulled before that happens, so this is
   * the only reference left at that point.
   */
  private View line1ClickView;

  private View line2ClickView;

  public CloseAndFriendsActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    view = Utils.findRequiredView(source, R.id.line1, "field 'line1' and method 'doClick'");
    target.line1 = Utils.castView(view, R.id.line1, "field 'line1'", LinearLayout.class);
    line1ClickView = view;
    // Both rows call the same target.doClick, which tells them apart by the view's id. The
    // debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line2, "field 'line2' and method 'doClick'");
    target.line2 = Utils.castView(view, R.id.line2, "field 'line2'", LinearLayout.class);
    line2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.friendMessage = Utils.findRequiredViewAsType(source, R.id.friendMessage, "field 'friendMessage'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, before it reaches the listener fields that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.line1 = null;
    target.line2 = null;
    target.friendMessage = null;
    target.viewPager = null;

    line1ClickView.setOnClickListener(null);
    line1ClickView = null;
    line2ClickView.setOnClickListener(null);
    line2ClickView = null;

    this.target = null;
  }
}
