/*
 * ButterKnife binding for ScanActivity: the constructor looks up the title bar and scan view by id
 * in source and assigns them to the activity's fields, failing if either view is missing or has
 * another type. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.zBarView = Utils.findRequiredViewAsType(source, R.id.zBarView, "field 'zBarView'", ZBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.zBarView = null;

    this.target = null;
  }
}
