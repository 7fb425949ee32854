/*
 * Binds a web page activity's title bar and web view from its inflated layout, and clears both
 * fields again on unbind. The constructor needs both views in the layout, so a layout without
 * either one fails when the binding is created.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.telnenia.nntyj_businessweiyundong.R;

public class WebViewIndex_Activity_ViewBinding<T extends WebViewIndex_Activity> implements Unbinder {
  protected T target;

  public WebViewIndex_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name labels that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.webView = null;

    this.target = null;
  }
}
