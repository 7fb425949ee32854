/*
 * Connects FriendMessage_Activity's title bar and list fields to views in the inflated layout. The
 * constructor looks up both ids in source and casts them to the field types; unbind nulls them and
 * drops the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class FriendMessage_Activity_ViewBinding<T extends FriendMessage_Activity> implements Unbinder {
  protected T target;

  public FriendMessage_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listview = null;

    this.target = null;
  }
}
