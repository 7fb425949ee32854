/*
 * Sets PkPeopleListActivity's titleBar and listView fields from the views with matching ids in a
 * source view, and unbind() sets both back to null. The target reference is kept only until
 * unbind() runs.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class PkPeopleListActivity_ViewBinding<T extends PkPeopleListActivity> implements Unbinder {
  protected T target;

  public PkPeopleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() nulls target when it finishes, so a second call reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listView = null;

    this.target = null;
  }
}
