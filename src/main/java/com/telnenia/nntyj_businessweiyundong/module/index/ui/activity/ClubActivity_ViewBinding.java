/*
 * Binds ClubActivity's title bar, pull-to-refresh list and create button into its fields, and
 * routes clicks on the create button to doClick. unbind clears them again and may run only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class ClubActivity_ViewBinding<T extends ClubActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener after target.create has already been set to null.
   */
  private View createClickView;

  public ClubActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'doClick'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
    createClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap calls doClick once.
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
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listView = null;
    target.create = null;

    createClickView.setOnClickListener(null);
    createClickView = null;

    this.target = null;
  }
}
