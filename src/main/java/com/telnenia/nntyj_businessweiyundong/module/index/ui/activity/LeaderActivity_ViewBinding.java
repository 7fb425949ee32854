/*
 * Links LeaderActivity's titleBar, listview and no_data fields to views in source, and sets them
 * back to null on unbind(). findRequiredView throws when an id is absent, and
 * findRequiredViewAsType also throws when the view has another type.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class LeaderActivity_ViewBinding<T extends LeaderActivity> implements Unbinder {
  protected T target;

  public LeaderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    // no_data is looked up as a plain View with no type check.
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listview = null;
    target.no_data = null;

    this.target = null;
  }
}
