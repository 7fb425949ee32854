/*
 * Binds Fragment_Team's listView field to the view with id listview inside the given root, and
 * releases it on unbind. The constructor fails if that view is missing or is not a ListView.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class Fragment_Team_ViewBinding<T extends Fragment_Team> implements Unbinder {
  protected T target;

  public Fragment_Team_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    // Dropping the target makes any later unbind hit the check above.
    this.target = null;
  }
}
