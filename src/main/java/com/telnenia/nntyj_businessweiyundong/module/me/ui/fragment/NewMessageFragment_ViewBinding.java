/*
 * Binds NewMessageFragment's pull-to-refresh list and its empty-state view from a root view. Both
 * lookups are required and throw when the id is absent, and the list must be a
 * PullToRefreshListView. unbind clears both fields once and throws if called again.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class NewMessageFragment_ViewBinding<T extends NewMessageFragment> implements Unbinder {
  protected T target;

  public NewMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.no_data = null;

    this.target = null;
  }
}
