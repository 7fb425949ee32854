/*
 * Fills PKList_Activity's view fields with the views found by id under a source view, and nulls
 * them again on unbind. The fields must be package-visible for these direct assignments.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import views.NiceSpinner;

public class PKList_Activity_ViewBinding<T extends PKList_Activity> implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws IllegalStateException naming the field if the id is missing or
     * the view has another type.
     */
    public PKList_Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
        target.sportSpinner = Utils.findRequiredViewAsType(source, R.id.sportSpinner, "field 'sportSpinner'", NiceSpinner.class);
        target.costSpinner = Utils.findRequiredViewAsType(source, R.id.costSpinner, "field 'costSpinner'", NiceSpinner.class);
        target.levelSpinner = Utils.findRequiredViewAsType(source, R.id.levelSpinner, "field 'levelSpinner'", NiceSpinner.class);
        target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'typeSpinner'", NiceSpinner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.listView = null;
        target.no_data = null;
        target.sportSpinner = null;
        target.costSpinner = null;
        target.levelSpinner = null;
        target.typeSpinner = null;


        this.target = null;
    }
}
