/*
 * Binds NewMessageActivity's title bar, view pager and scroll indicator from the layout and
 * releases them in unbind. The pager and indicator are found by the moretab_viewPager and
 * moretab_indicator ids, which differ from the field names, so the ids passed here decide which
 * views are bound.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class NewMessageActivity_ViewBinding<T extends NewMessageActivity> implements Unbinder {
  protected T target;

  public NewMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager, "field 'viewPager'", NoSlideViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binding has no target, so a repeated unbind throws rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;

    this.target = null;
  }
}
