/*
 * Binds SportSecretaryActivity's titleBar, gridView and sportEquipment fields from the inflated
 * root, failing with an exception that names the field if an id is missing or has the wrong type.
 * unbind nulls the three fields and the target, so a second call throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class SportSecretaryActivity_ViewBinding<T extends SportSecretaryActivity> implements Unbinder {
    protected T target;

    public SportSecretaryActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.gridView = Utils.findRequiredViewAsType(view, R.id.gridView, "field 'gridView'", SodukuGridView.class);

        // No listener is attached here; the activity sets sportEquipment's click handler itself in
        // inntEvent.
        target.sportEquipment = Utils.findRequiredViewAsType(view, R.id.sportEquipment, "field 'sportEquipment'",ImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.gridView = null;
        target.sportEquipment = null;


        this.target = null;
    }
}
