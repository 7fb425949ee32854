/*
 * Connects ClubActivityFragment's `listview` field to the `R.id.listview` view inside the given
 * source view and later releases it. `unbind` clears the field and its own target, so a second
 * call throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class ClubActivityFragment_ViewBinding<T extends ClubActivityFragment> implements Unbinder {
  protected T target;

  public ClubActivityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
