/*
 * Connects the three @BindView fields of StadiumPromotionActivity to views in the inflated layout,
 * and clears them again. The constructor looks up each id in source and assigns the view to
 * target; the findRequired lookups fail if a view is missing or has the wrong type. unbind nulls
 * the fields and the stored target, so each binding can be unbound only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class StadiumPromotionActivity_ViewBinding<T extends StadiumPromotionActivity> implements Unbinder {
  protected T target;

  public StadiumPromotionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    // no_data stays a plain View, so no type check is applied to it.
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.no_data = null;
  }
}
