/*
 * Copies the views of UpRegisMatchActivity's layout into that activity's fields and clears them
 * again on unbind. The constructor looks up each of the eighteen ids once in the given root view
 * and casts each view to its field's type. unbind sets the same eighteen fields back to null and
 * drops the held activity, so each binding can be cleared only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * Holds the target activity between construction and unbind. A null target marks a binding that
 * has already been cleared.
 */
public class UpRegisMatchActivity_ViewBinding<T extends UpRegisMatchActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If an id is missing from source, or its view has another type, the
   * lookup throws. The activity is then left partly bound, because the fields set by the earlier
   * lines are already filled.
   */
  public UpRegisMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // titleBar is the only TitleBarBate here. The other seventeen fields, submit_enter included,
    // are plain TextViews.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.mthName = Utils.findRequiredViewAsType(source, R.id.mthName, "field 'mthName'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.idCard, "field 'idCard'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.sos_name = Utils.findRequiredViewAsType(source, R.id.sos_name, "field 'sos_name'", TextView.class);
    target.sos_phone = Utils.findRequiredViewAsType(source, R.id.sos_phone, "field 'sos_phone'", TextView.class);
    target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.userHeight, "field 'userHeight'", TextView.class);
    target.userWeight = Utils.findRequiredViewAsType(source, R.id.userWeight, "field 'userWeight'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mthName = null;
    target.nickName = null;
    target.realName = null;
    target.gender = null;
    target.idCard = null;
    target.birth = null;
    target.email = null;
    target.phone = null;
    target.address = null;
    target.qq = null;
    target.wechat = null;
    target.sos_name = null;
    target.sos_phone = null;
    target.submit_enter = null;
    target.userHeight = null;
    target.userWeight = null;
    target.age = null;

    this.target = null;
  }
}
