/*
 * Looks up the volunteer screen's title bar by id in the given root view and assigns it to
 * VolunteerActivity.titleBar. unbind nulls the field and throws if called a second time.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class VolunteerActivity_ViewBinding<T extends VolunteerActivity> implements Unbinder {
  protected T target;

  public VolunteerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with R.id.titleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}
