/*
 * Connects UserInfoActivity's view fields to the views under source and sends clicks from three
 * views to its onClick method, then undoes both on unbind. The constructor finds each view by
 * resource ID and stores it on the target. For the birth, submit_enter and set_iv_head views it
 * also keeps the view in a private field, so unbind can detach that view's listener later. unbind
 * may run once per binding: it drops the target reference first, nulls every bound field, then
 * removes the three listeners.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.CircleImageView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener. This field is the birth view; the next two
   * hold the submit_enter and set_iv_head views.
   */
  private View view2131296327;

  private View view2131297077;

  private View view2131296999;

  /**
   * target is final so the anonymous listeners below can call target.onClick. ButterKnife's
   * lookups throw when a required view is missing or has another type, and the message names the
   * field.
   */
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", EditText.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.userHeight, "field 'userHeight'", EditText.class);
    target.userWeight = Utils.findRequiredViewAsType(source, R.id.userWeight, "field 'userWeight'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.idCard, "field 'idCard'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
    // birth needs both a field and a click handler. It is looked up once as a plain View and cast
    // to TextView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.birth, "field 'birth' and method 'onClick'");
    target.birth = Utils.castView(view, R.id.birth, "field 'birth'", TextView.class);
    view2131296327 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so rapid taps reach onClick once. All three views share one onClick, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_idCard = Utils.findRequiredViewAsType(source, R.id.iv_idCard, "field 'iv_idCard'", TextView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", TextView.class);
    // submit_enter and set_iv_head are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.submit_enter, "method 'onClick'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_iv_head, "method 'onClick'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled first, so a second call fails the
    // check and throws instead of clearing an already released activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.scrollView = null;
    target.iv_head = null;
    target.nickName = null;
    target.realName = null;
    target.userHeight = null;
    target.userWeight = null;
    target.idCard = null;
    target.email = null;
    target.phone = null;
    target.address = null;
    target.qq = null;
    target.wechat = null;
    target.birth = null;
    target.gender = null;
    target.tv_name = null;
    target.iv_idCard = null;
    target.iv_phone = null;
    target.iv_gender = null;

    // Each anonymous listener captures target, so detaching it stops these views from keeping the
    // activity reachable.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
  }
}
