/*
 * Binds SportOrganizationInfoActivity's title bar, WebView, the two logo ImageViews and the five
 * club text views by layout id, then nulls them all on unbind. SportOrganizationInfoActivity reads
 * webView in initView and the text and image views only from mHandler, so binding has to happen
 * before those run.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class SportOrganizationInfoActivity_ViewBinding<T extends SportOrganizationInfoActivity> implements Unbinder {
    protected T target;

    public SportOrganizationInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The title bar here is TitleBar, not the TitleBarBate used by the list screen, so the
        // layout must declare that type under this id.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);

        target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", TextView.class);
        // The WebView bound here is the one initView configures and onDestroy later destroys, so
        // the layout must include an element with id webView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        // logotest is a separate required view, so the layout must contain it even though it only
        // shows a fixed image.
        target.logotest = Utils.findRequiredViewAsType(source, R.id.logotest, "field 'logotest'", ImageView.class);

        target.applyTime = Utils.findRequiredViewAsType(source, R.id.applyTime, "field 'applyTime'", TextView.class);
        target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", TextView.class);
        target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contactNumber, "field 'contactNumber'", TextView.class);
        target.clubAddr = Utils.findRequiredViewAsType(source, R.id.clubAddr, "field 'clubAddr'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null once the first one finishes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;

        target.clubName = null;
        // Nulling webView here after the activity's onDestroy has already destroyed it only drops
        // the reference.
        target.webView = null;
        target.logo = null;
        target.logotest = null;

        target.applyTime = null;
        target.contacts = null;
        target.contactNumber = null;
        target.clubAddr = null;

        // Clearing target last lets the null check above catch a repeated unbind.
        this.target = null;
    }
}
