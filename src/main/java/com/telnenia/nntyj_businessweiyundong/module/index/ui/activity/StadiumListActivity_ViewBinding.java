/*
 * Binds the list screen's views by id into the activity's fields and clears them again. The
 * constructor looks up each id in the given root view; the required lookups throw if a view is
 * missing or, for typed fields, is of another type, so a layout that drops one of these ids fails
 * at bind time. unbind nulls the same six fields and the held activity, and a second call throws
 * IllegalStateException.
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

public class StadiumListActivity_ViewBinding<T extends StadiumListActivity> implements Unbinder {
  protected T target;

  public StadiumListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.re_keyword = Utils.findRequiredViewAsType(source, R.id.re_keyword, "field 're_keyword'", RelativeLayout.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
    // Bound as a plain View, so only its presence is checked.
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.re_keyword = null;
    target.et_keyword = null;
    target.clear = null;
    target.listView = null;
    target.no_data = null;

    this.target = null;
  }
}
