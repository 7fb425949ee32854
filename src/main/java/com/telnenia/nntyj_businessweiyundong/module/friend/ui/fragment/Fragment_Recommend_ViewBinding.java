/*
 * Binds Fragment_Recommend's listview and no_data fields to views found by id in a given root
 * view, and clears them again on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class Fragment_Recommend_ViewBinding<T extends Fragment_Recommend> implements Unbinder {
    protected T target;

    public Fragment_Recommend_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a PullToRefreshListView; the string names
        // the field in that error.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listview = null;
        target.no_data = null;

        this.target = null;
    }
}
