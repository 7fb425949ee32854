/*
 * Binds LeaderInfoActivity's six view fields by id from the given root view and clears them again
 * on unbind. The binder holds the activity only between construction and unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class LeaderInfoActivity_ViewBinding<T extends LeaderInfoActivity> implements Unbinder {
  protected T target;

  public LeaderInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so the layout must contain all six ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.sendEmal = Utils.findRequiredViewAsType(source, R.id.sendEmal, "field 'sendEmal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.photo = null;
    target.title = null;
    target.subTitle = null;
    target.info = null;
    target.sendEmal = null;

    this.target = null;
  }
}
