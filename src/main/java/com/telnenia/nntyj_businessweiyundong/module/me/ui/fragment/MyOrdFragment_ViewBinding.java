/*
 * Connects MyOrdFragment's listView to the R.id.listview view in the inflated layout when
 * constructed, and clears that field again on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class MyOrdFragment_ViewBinding<T extends MyOrdFragment> implements Unbinder {
  protected T target;

  public MyOrdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
