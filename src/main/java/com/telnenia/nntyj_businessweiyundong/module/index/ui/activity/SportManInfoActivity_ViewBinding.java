/*
 * Binds views for SportManInfoActivity: the constructor looks up four required views in source by
 * id and assigns them to the target's fields. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class SportManInfoActivity_ViewBinding<T extends SportManInfoActivity> implements Unbinder {
  protected T target;

  public SportManInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.line_aaddfriend = Utils.findRequiredViewAsType(source, R.id.line_aaddfriend, "field 'line_aaddfriend'", RelativeLayout.class);
    target.addfriend = Utils.findRequiredViewAsType(source, R.id.addfriend, "field 'addfriend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listView = null;
    target.line_aaddfriend = null;
    target.addfriend = null;

    this.target = null;
  }
}
