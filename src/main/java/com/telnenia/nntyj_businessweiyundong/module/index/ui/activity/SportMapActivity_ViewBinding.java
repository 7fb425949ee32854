/*
 * Binds SportMapActivity's content field to the FrameLayout with id content when constructed, and
 * sets it back to null on unbind. unbind may run only once: the second call throws because the
 * target has already been cleared.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class SportMapActivity_ViewBinding<T extends SportMapActivity> implements Unbinder {
  protected T target;

  public SportMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // its message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;

    this.target = null;
  }
}
