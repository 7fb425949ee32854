/*
 * Butter Knife view binding for Fragment_searchSportOrg. The constructor finds the list view and
 * the keyword field in the source view and assigns them to the fragment's fields, failing if a
 * view is missing or of the wrong type. unbind clears both fields and the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class Fragment_searchSportOrg_ViewBinding<T extends Fragment_searchSportOrg> implements Unbinder {
  protected T target;

  public Fragment_searchSportOrg_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.et_keyword = null;

    this.target = null;
  }
}
