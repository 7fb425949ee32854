/*
 * Binds the activity's nine view fields to views found by id under the given root view, and nulls
 * them again on unbind. Each lookup is required, so a layout that lacks any of these ids fails in
 * the constructor rather than leaving a null field.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class CreateInformationActivity_ViewBinding<T extends CreateInformationActivity> implements Unbinder {
  protected T target;

  /**
   * The string passed with each id names the field, so a failed lookup or a wrong view type
   * reports which field it was.
   */
  public CreateInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.osTitle = Utils.findRequiredViewAsType(source, R.id.osTitle, "field 'osTitle'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.time, "field 'tv_time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.linkman = Utils.findRequiredViewAsType(source, R.id.linkman, "field 'linkman'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.pic = null;
    target.osTitle = null;
    target.tv_time = null;
    target.address = null;
    target.linkman = null;
    target.contact = null;
    target.content = null;
    target.submit_enter = null;

    this.target = null;
  }
}
