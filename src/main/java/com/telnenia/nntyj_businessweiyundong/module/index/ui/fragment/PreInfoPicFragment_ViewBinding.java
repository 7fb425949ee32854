/*
 * Binds PreInfoPicFragment's gridview field to the GridView with id gridview when constructed, and
 * sets it back to null on unbind. A second unbind throws, since the target is cleared at the end
 * of the first one.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class PreInfoPicFragment_ViewBinding<T extends PreInfoPicFragment> implements Unbinder {
  protected T target;

  public PreInfoPicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at construction if the source view has no gridview of the GridView type.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;

    this.target = null;
  }
}
