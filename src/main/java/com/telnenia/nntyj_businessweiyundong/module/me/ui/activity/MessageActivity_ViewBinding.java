/*
 * Binds MessageActivity's title bar, add icon and pull-to-refresh list to views looked up by id in
 * source, using ButterKnife's required lookup that fails when a view is missing. unbind() nulls
 * those fields and the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.addmessage = Utils.findRequiredViewAsType(source, R.id.addmessage, "field 'addmessage'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works once: target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.addmessage = null;
    target.listView = null;

    this.target = null;
  }
}
