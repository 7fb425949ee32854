/*
 * Butter Knife view binding for OutdoorSportInformationFragment: the constructor assigns its list
 * and empty-state views from the inflated layout, and unbind clears them.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class OutdoorSportInformationFragment_ViewBinding<T extends OutdoorSportInformationFragment> implements Unbinder {
  protected T target;

  public OutdoorSportInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.no_data = null;

    this.target = null;
  }
}
