/*
 * Binds a welcome screen's views into its fields and clears them again. The constructor looks up
 * the required views by id in `source` and stores them on the target. `unbind()` nulls those
 * fields and can run only once: a second call throws.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

/**
 * Holds the bound target until `unbind()`; null afterwards, which is how a repeated unbind is
 * detected.
 */
public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so if the id is missing from the layout or the view has the wrong type,
    // binding fails right here, not later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.button = null;

    this.target = null;
  }
}
