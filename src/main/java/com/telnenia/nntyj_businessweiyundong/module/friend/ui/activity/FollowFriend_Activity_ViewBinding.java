/*
 * Binds the title bar, three tab layouts, the message row and the pager of a FollowFriend_Activity
 * to its fields. Each tab's click goes to the activity's doClick through a debouncing listener.
 * The tab views are also kept in this object so that unbind() can remove those listeners after it
 * nulls the fields. A second unbind() throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class FollowFriend_Activity_ViewBinding<T extends FollowFriend_Activity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so the listeners can still be removed after those fields
   * are set to null.
   */
  private View line1View;

  private View line2View;

  private View line3View;

  @UiThread
  public FollowFriend_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    View view;
    view = Utils.findRequiredView(source, R.id.line1, "field 'line1' and method 'doClick'");
    target.line1 = Utils.castView(view, R.id.line1, "field 'line1'", LinearLayout.class);
    line1View = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so a quick double tap runs doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line2, "field 'line2' and method 'doClick'");
    target.line2 = Utils.castView(view, R.id.line2, "field 'line2'", LinearLayout.class);
    line2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line3, "field 'line3' and method 'doClick'");
    target.line3 = Utils.castView(view, R.id.line3, "field 'line3'", LinearLayout.class);
    line3View = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.friendMessage = null;
    target.viewPager = null;

    // Removing the listeners means the views no longer hold listeners that call the unbound
    // activity.
    line1View.setOnClickListener(null);
    line1View = null;
    line2View.setOnClickListener(null);
    line2View = null;
    line3View.setOnClickListener(null);
    line3View = null;

    this.target = null;
  }
}
