/*
 * Connects MyIntegralActivity's eight view fields to views found by ID in a source view, and nulls
 * them all on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.MyListView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run.
   */
  protected T target;

  public MyIntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is not of the given
    // class, so none of these fields is left null or wrongly typed after the constructor.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.integarl = Utils.findRequiredViewAsType(source, R.id.integarl, "field 'integarl'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.integral_strategy = Utils.findRequiredViewAsType(source, R.id.integral_strategy, "field 'integral_strategy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views.
    target.titleBar = null;
    target.userImage = null;
    target.nickName = null;
    target.ranking = null;
    target.level = null;
    target.integarl = null;
    target.listView = null;
    target.integral_strategy = null;

    this.target = null;
  }
}
