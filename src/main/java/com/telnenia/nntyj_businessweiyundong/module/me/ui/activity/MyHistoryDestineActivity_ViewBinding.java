/*
 * Binds the title bar, pull-to-refresh list and empty view of MyHistoryDestineActivity from the
 * inflated layout, and clears them on unbind(). A second unbind() finds target null and throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyHistoryDestineActivity_ViewBinding<T extends MyHistoryDestineActivity> implements Unbinder {
  protected T target;

  public MyHistoryDestineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    // The list is looked up by R.id.listView and must be a PullToRefreshListView, otherwise the
    // lookup throws.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listview = null;
    target.no_data = null;

    this.target = null;
  }
}
