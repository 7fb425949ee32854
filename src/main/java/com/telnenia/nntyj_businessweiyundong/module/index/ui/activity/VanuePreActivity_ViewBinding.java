/*
 * Copies six views of VanuePreActivity's layout, from the title bar to the no-data view, into the
 * activity's fields, and sets those fields back to null on unbind. A binding is built once and can
 * be unbound only once, the same as UpRegisMatchActivity_ViewBinding.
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

public class VanuePreActivity_ViewBinding<T extends VanuePreActivity> implements Unbinder {
  protected T target;

  public VanuePreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.re_keyword = Utils.findRequiredViewAsType(source, R.id.re_keyword, "field 're_keyword'", RelativeLayout.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
    // no_data uses the untyped lookup because the field is declared as a plain View, so a view of
    // any type with that id is accepted.
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first call.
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
