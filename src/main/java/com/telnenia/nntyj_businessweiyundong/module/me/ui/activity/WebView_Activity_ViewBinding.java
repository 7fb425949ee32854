/*
 * Butter Knife binding for WebView_Activity: the constructor looks up the title bar, progress view
 * and WebView in the inflated layout and stores them in the activity's fields, and unbind clears
 * them again.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class WebView_Activity_ViewBinding<T extends WebView_Activity> implements Unbinder {
  protected T target;

  public WebView_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing from the layout, so the activity never gets a
    // null view from here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.progress = null;
    target.webView = null;

    this.target = null;
  }
}
