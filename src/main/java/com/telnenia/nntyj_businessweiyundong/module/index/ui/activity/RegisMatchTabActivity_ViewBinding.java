/*
 * Finds the title bar, the three tab rows and the pager in source and stores them in the target
 * activity's fields; each lookup throws if the view is missing or has a different type. unbind()
 * clears those fields and works once.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class RegisMatchTabActivity_ViewBinding<T extends RegisMatchTabActivity> implements Unbinder {
  protected T target;

  public RegisMatchTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the check and the clearing use one value; this.target is nulled last,
    // which makes a second call throw.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.viewpager = null;

    this.target = null;
  }
}
