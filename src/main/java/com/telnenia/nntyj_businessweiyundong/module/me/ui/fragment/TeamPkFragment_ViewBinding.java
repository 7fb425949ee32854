/*
 * Connects TeamPkFragment's listView and no_data fields to views found under the given root, and
 * nulls them on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class TeamPkFragment_ViewBinding<T extends TeamPkFragment> implements Unbinder {
  protected T target;

  public TeamPkFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, if the id is absent from source.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.no_data = null;

    this.target = null;
  }
}
