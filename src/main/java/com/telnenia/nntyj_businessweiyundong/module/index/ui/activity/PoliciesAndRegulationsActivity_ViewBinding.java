/*
 * Sets PoliciesAndRegulationsActivity's titleBar and viewPager fields from the views with matching
 * ids in a source view, and unbind() sets both back to null. The target reference is kept only
 * until unbind() runs.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class PoliciesAndRegulationsActivity_ViewBinding<T extends PoliciesAndRegulationsActivity> implements Unbinder {
  protected T target;

  public PoliciesAndRegulationsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() nulls target when it finishes, so a second call reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.viewPager = null;

    this.target = null;
  }
}
