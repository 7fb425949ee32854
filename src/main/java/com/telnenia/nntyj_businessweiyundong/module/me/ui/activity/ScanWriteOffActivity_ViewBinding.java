/*
 * ButterKnife binding for ScanWriteOffActivity: the constructor looks up, by id in source, the
 * title bar, the success and error panels, the failure text, the confirm button and the coupon
 * name, club name and code views, each required and type-checked. unbind clears all eight fields
 * and the target reference, and calling it again throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class ScanWriteOffActivity_ViewBinding<T extends ScanWriteOffActivity> implements Unbinder {
  protected T target;

  public ScanWriteOffActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.llSuccess, "field 'llSuccess'", LinearLayout.class);
    target.llErr = Utils.findRequiredViewAsType(source, R.id.llErr, "field 'llErr'", LinearLayout.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tvFail, "field 'tvFail'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
    target.tvYHQName = Utils.findRequiredViewAsType(source, R.id.tvYHQName, "field 'tvYHQName'", TextView.class);
    target.tvSJName = Utils.findRequiredViewAsType(source, R.id.tvSJName, "field 'tvSJName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target is how a repeated unbind is detected, since the last step below sets it to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.llSuccess = null;
    target.llErr = null;
    target.tvFail = null;
    target.tvSure = null;
    target.tvYHQName = null;
    target.tvSJName = null;
    target.tvCode = null;

    this.target = null;
  }
}
