/*
 * Binds each view field of NewSelectPreActivity to the view with the matching id inside a given
 * root, and clears those fields again on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

/**
 * T can be NewSelectPreActivity or a subclass, because the fields are assigned through the
 * target's type.
 */
public class NewSelectPreActivity_ViewBinding<T extends NewSelectPreActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required. The description string names the field, so a missing id or a wrong
     * view type fails at bind time.
     */
    public NewSelectPreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", SodukuGridView.class);
        target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", LinearLayout.class);
        target.timecCheck1 = Utils.findRequiredViewAsType(source, R.id.timecCheck1, "field 'timecCheck1'", LinearLayout.class);
        target.startTime1 = Utils.findRequiredViewAsType(source, R.id.startTime1, "field 'startTime1'", TextView.class);
        target.preNub1 = Utils.findRequiredViewAsType(source, R.id.preNub1, "field 'preNub1'", TextView.class);
        target.timecCheck2 = Utils.findRequiredViewAsType(source, R.id.timecCheck2, "field 'timecCheck2'", LinearLayout.class);
        target.startTime2 = Utils.findRequiredViewAsType(source, R.id.startTime2, "field 'startTime2'", TextView.class);
        target.preNub2 = Utils.findRequiredViewAsType(source, R.id.preNub2, "field 'preNub2'", TextView.class);
        target.select_iv1 = Utils.findRequiredViewAsType(source, R.id.select_iv1, "field 'select_iv1'", ImageView.class);
        target.select_iv2 = Utils.findRequiredViewAsType(source, R.id.select_iv2, "field 'select_iv2'", ImageView.class);
        target.totalpre_tv = Utils.findRequiredViewAsType(source, R.id.totalpre_tv, "field 'totalpre_tv'", TextView.class);
        target.submit_ord = Utils.findRequiredViewAsType(source, R.id.submit_ord, "field 'submit_ord'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    /**
     * Sets each bound field to null so the activity keeps no views once unbound.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleBar = null;
        target.gridview = null;
        target.selected = null;
        target.timecCheck1 = null;
        target.startTime1 = null;
        target.preNub1 = null;
        target.timecCheck2 = null;
        target.startTime2 = null;
        target.preNub2 = null;
        target.select_iv1 = null;
        target.select_iv2 = null;
        target.totalpre_tv = null;
        target.submit_ord = null;
        target.tips = null;

        // Clearing target makes any later unbind call fail at the check above.
        this.target = null;
    }
}
