/*
 * Assigns the seven view fields of OutdoorSportInformationActivity from the inflated layout in its
 * constructor, and clears them in unbind(). Each lookup uses findRequiredViewAsType, which throws
 * when the id is missing from the layout or the view is not of the given class. The layout ids and
 * the field types must therefore stay in step.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class OutdoorSportInformationActivity_ViewBinding<T extends OutdoorSportInformationActivity> implements Unbinder {
  protected T target;

  /**
   * The constructor fills target's package-visible fields directly, so those fields must stay
   * non-private.
   */
  public OutdoorSportInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    target.shop_iv = Utils.findRequiredViewAsType(source, R.id.shop_iv, "field 'shop_iv'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.linkman = Utils.findRequiredViewAsType(source, R.id.linkman, "field 'linkman'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() can succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.title = null;
    target.publishTime = null;
    target.shop_iv = null;
    target.content = null;
    target.contact = null;
    target.linkman = null;

    // Clearing target is what makes the check above reject a repeated unbind().
    this.target = null;
  }
}
