/*
 * Binds MyClubActivity's title bar and its two MyListView fields by looking each up by id in the
 * root view. unbind nulls the same three fields and the stored target, so it works once per
 * binding.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.MyListView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class MyClubActivity_ViewBinding<T extends MyClubActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id, or a view that is not of the requested type, makes the lookup throw with the
   * field's name in the message.
   */
  public MyClubActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.createListView = Utils.findRequiredViewAsType(source, R.id.createListView, "field 'createListView'", MyListView.class);
    target.joinListView = Utils.findRequiredViewAsType(source, R.id.joinListView, "field 'joinListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The stored target is null only after an earlier unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.createListView = null;
    target.joinListView = null;

    this.target = null;
  }
}
