/*
 * Binds SportGuideActivity's titleBar, listView and no_data fields from the inflated root; each
 * lookup fails with an exception naming the field if the id is absent. unbind nulls the three
 * fields and the target, so calling it twice throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class SportGuideActivity_ViewBinding<T extends SportGuideActivity> implements Unbinder {
    protected T target;


    public SportGuideActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.listView = Utils.findRequiredViewAsType(view,R.id.listView, "field 'listView'", PullToRefreshListView.class);
        // no_data is bound as a plain View with no type check; the activity only changes its
        // visibility.
        target.no_data = Utils.findRequiredView(view, R.id.no_data, "field 'no_data'");

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.listView = null;
        target.no_data = null;


        this.target = null;
    }
}
