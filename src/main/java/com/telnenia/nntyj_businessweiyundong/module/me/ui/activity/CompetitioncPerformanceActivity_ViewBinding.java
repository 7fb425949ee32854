/*
 * Binds the title bar, the pull-to-refresh list and the empty-state view of
 * CompetitioncPerformanceActivity from the source view, and unbind clears them. unbind can succeed
 * only once: after target is null, a further call throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class CompetitioncPerformanceActivity_ViewBinding<T extends CompetitioncPerformanceActivity> implements Unbinder {
    protected T target;

    public CompetitioncPerformanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        // no_data is looked up as a plain View, so any view type in the layout is accepted for it.
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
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
