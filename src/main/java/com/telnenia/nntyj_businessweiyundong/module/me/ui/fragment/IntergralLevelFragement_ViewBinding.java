/*
 * Butter Knife binding that assigns the fragment's listView from the inflated view by id and
 * clears it again in unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.MyListView;

public class IntergralLevelFragement_ViewBinding<T extends IntergralLevelFragement> implements Unbinder {
  protected T target;

  public IntergralLevelFragement_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called a second time, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
