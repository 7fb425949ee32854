/*
 * Connects SportEquipmentFragment to its layout by assigning the pull-to-refresh list and the
 * no_data view from the inflated source; unbind clears both fields and throws if it is called a
 * second time.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;

public class SportEquipmentFragment_ViewBinding<T extends SportEquipmentFragment> implements Unbinder {
    protected T target;

    public SportEquipmentFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id fails with an error that names the field from this description string.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.no_data = null;

        this.target = null;
    }
}
