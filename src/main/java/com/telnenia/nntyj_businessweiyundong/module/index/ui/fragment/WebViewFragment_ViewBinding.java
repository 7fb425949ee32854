/*
 * Binds WebViewFragment's titleBar, a TitleBarBate, and its webView field to the views with ids
 * titleBar and webview in the given root. Both lookups are required and throw if a view is absent.
 * unbind nulls both fields and the target, and throws IllegalStateException on a second call.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder{
    protected T target;

    public WebViewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.webView = null;

        this.target = null;
    }
}
