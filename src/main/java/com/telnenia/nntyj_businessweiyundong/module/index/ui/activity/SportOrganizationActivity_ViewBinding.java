/*
 * Binds SportOrganizationActivity's title bar, two tab layouts and view pager from the inflated
 * layout by id, then clears them again on unbind. current_line is not bound here, because the
 * activity sets it itself.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class SportOrganizationActivity_ViewBinding<T extends SportOrganizationActivity> implements Unbinder {
    protected T target;

    public SportOrganizationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails straight away if the id is missing or the view has another
        // type, so a layout change shows up at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);

        // The pager's layout id is lower-case "viewpager", unlike the field name.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can succeed only once, because it nulls target at the end and a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.line1 = null;
        target.line2 = null;

        target.viewPager = null;
        this.target = null;
    }
}
