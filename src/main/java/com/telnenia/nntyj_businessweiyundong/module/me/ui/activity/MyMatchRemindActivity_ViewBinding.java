/*
 * Connects MyMatchRemindActivity's title bar and pull-to-refresh list fields to views in the given
 * tree when constructed, and sets them back to null in unbind(), which works only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyMatchRemindActivity_ViewBinding<T extends MyMatchRemindActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyMatchRemindActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if no view has this id or it has another type; the quoted text names the field in
        // that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first call, so a second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.listView = null;

        this.target = null;
    }
}
