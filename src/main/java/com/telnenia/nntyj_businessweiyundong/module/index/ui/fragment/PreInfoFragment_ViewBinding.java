/*
 * Looks up the fragment's four annotated views in the inflated layout and assigns them to its
 * fields, then clears those fields on unbind so the fragment no longer holds the views.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class PreInfoFragment_ViewBinding<T extends PreInfoFragment> implements Unbinder {
  protected T target;

  /**
   * ButterKnife throws IllegalStateException when a required id is missing from the source view or
   * has the wrong type.
   */
  public PreInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vanuepre = Utils.findRequiredViewAsType(source, R.id.vanuepre, "field 'vanuepre'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.bottom_rela = Utils.findRequiredViewAsType(source, R.id.bottom_rela, "field 'bottom_rela'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
  }

  /**
   * A second call throws because target was set to null by the first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.vanuepre = null;
    target.fee = null;
    target.bottom_rela = null;
    target.listView = null;

    this.target = null;
  }
}
