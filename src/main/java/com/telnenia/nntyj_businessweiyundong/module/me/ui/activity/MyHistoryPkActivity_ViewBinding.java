/*
 * Connects MyHistoryPkActivity's titleBar, listView and no_data fields to views found by ID in a
 * source view, and nulls them again on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyHistoryPkActivity_ViewBinding<T extends MyHistoryPkActivity> implements Unbinder {
  protected T target;

  public MyHistoryPkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This lookup throws when the ID is absent or the view has another type, so a layout lacking
    // one of these views fails here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listView = null;
    target.no_data = null;

    this.target = null;
  }
}
