/*
 * Binds the fragment's four view fields to the views with matching ids in the inflated layout, and
 * nulls them again on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class OutdoorSportStadiumInfoFragment_ViewBinding<T extends OutdoorSportStadiumInfoFragment> implements Unbinder {
  protected T target;

  public OutdoorSportStadiumInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.vanuepre = Utils.findRequiredViewAsType(source, R.id.vanuepre, "field 'vanuepre'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.bottom_rela = Utils.findRequiredViewAsType(source, R.id.bottom_rela, "field 'bottom_rela'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vanuepre = null;
    target.fee = null;
    target.bottom_rela = null;
    target.listView = null;

    // Drops the fragment reference so a later unbind fails instead of clearing the fields twice.
    this.target = null;
  }
}
