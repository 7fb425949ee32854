/*
 * Connects MyOrdSwipeFragment's listView and no_data fields to R.id.listview and R.id.no_data in
 * the inflated layout, failing if either view is missing, and clears both fields on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.refresh.PullToRefreshMenuView;

public class MyOrdSwipeFragment_ViewBinding<T extends MyOrdSwipeFragment> implements Unbinder {
  protected T target;

  public MyOrdSwipeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshMenuView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.no_data = null;

    this.target = null;
  }
}
