/*
 * Binds the six views of TeamActivity by id when it is constructed, and unbind() sets those fields
 * to null again. Every lookup is required, so a layout that is missing one of these ids fails at
 * bind time with the field name in the message.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import views.NiceSpinner;

/**
 * Keeps target only so that unbind() can clear it.
 */
public class TeamActivity_ViewBinding<T extends TeamActivity> implements Unbinder {
  protected T target;

  public TeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.teamAddrSpinner = Utils.findRequiredViewAsType(source, R.id.teamAddrSpinner, "field 'teamAddrSpinner'", NiceSpinner.class);
    target.teamSportTypeSpinner = Utils.findRequiredViewAsType(source, R.id.teamSportTypeSpinner, "field 'teamSportTypeSpinner'", NiceSpinner.class);
    target.orderTypeSpinner = Utils.findRequiredViewAsType(source, R.id.orderTypeSpinner, "field 'orderTypeSpinner'", NiceSpinner.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.teamAddrSpinner = null;
    target.teamSportTypeSpinner = null;
    target.orderTypeSpinner = null;
    target.no_data = null;
  }
}
