/*
 * Binds SurveyFragment's listview and no_data fields to views found by id in the given root view,
 * and releases them in unbind. A missing view makes the constructor throw; unbind works once and
 * throws IllegalStateException if called again.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class SurveyFragment_ViewBinding<T extends SurveyFragment> implements Unbinder{
    protected T target;

    public SurveyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listview = null;
        target.no_data = null;

        this.target = null;
    }
}
