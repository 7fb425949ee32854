/*
 * Fills the listview and et_keyword fields of a Fragment_searchFriend from the inflated layout by
 * id, and sets them back to null on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class Fragment_searchFriend_ViewBinding<T extends Fragment_searchFriend> implements Unbinder {
  protected T target;

  public Fragment_searchFriend_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.et_keyword = null;

    this.target = null;
  }
}
