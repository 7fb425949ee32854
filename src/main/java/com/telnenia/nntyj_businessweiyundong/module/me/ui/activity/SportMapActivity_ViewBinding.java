/*
 * Binds SportMapActivity's views from the inflated root into its fields and wires tv1, tv2 and tv3
 * to the activity's onViewClicked; unbind undoes both. Each required lookup fails with an
 * exception naming the field if the id is absent or the view has another type. The three clickable
 * views are also kept in this object's own fields so unbind can remove their listeners. unbind
 * throws IllegalStateException if it is called a second time.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.RoundProgressBar;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class SportMapActivity_ViewBinding<T extends SportMapActivity> implements Unbinder {
    protected T target;
    /**
     * References to the clickable views, held so unbind can detach their listeners after the
     * target's fields are nulled.
     */
    private View viewTv1;
    private View viewTv2;
    private View viewTv3;

    public SportMapActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.sportContent = Utils.findRequiredViewAsType(view, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(view, R.id.mapView, "field 'mapView'", MapView.class);
        // Looked up untyped first because the same view is both the tv1 field and a click source.
        // The description names both uses, so an error for a missing view reports each of them.
        View viewTv1 = Utils.findRequiredView(view, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(viewTv1, R.id.tv1, "field 'tv1'", TextView.class);
        this.viewTv1 = viewTv1;
        // Butter Knife's DebouncingOnClickListener ignores rapid repeated clicks. The clicked view
        // is passed through so onViewClicked can tell tv1, tv2 and tv3 apart by id.
        viewTv1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv2 and tv3 follow the same pattern as tv1, and all three share onViewClicked.
        View viewTv2 = Utils.findRequiredView(view, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(viewTv2, R.id.tv2, "field 'tv2'", TextView.class);
        this.viewTv2 = viewTv2;
        viewTv2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View viewTv3 = Utils.findRequiredView(view, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(viewTv3, R.id.tv3, "field 'tv3'", TextView.class);
        this.viewTv3 = viewTv3;
        viewTv3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The remaining views are bound as fields only, with no listeners.
        target.cmPasstime = Utils.findRequiredViewAsType(view, R.id.cm_passtime, "field 'cmPasstime'", Chronometer.class);
        target.tvMileage = Utils.findRequiredViewAsType(view, R.id.tvMileage, "field 'tvMileage'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(view, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.flCountTimer = Utils.findRequiredViewAsType(view,R.id.fl_count_timer, "field 'flCountTimer'", FrameLayout.class);
        target.tvNumberAnim = Utils.findRequiredViewAsType(view, R.id.tv_number_anim, "field 'tvNumberAnim'", TextView.class);
        // Bound with type RoundProgressBar, so the cast fails at bind time if the layout holds
        // another type.
        target.tv_progress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'tv_progress'", RoundProgressBar.class);
        target.tv_cal = Utils.findRequiredViewAsType(view, R.id.tv_cal, "field 'tv_cal'",TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.sportContent = null;
        target.mapView = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        target.cmPasstime = null;
        target.tvMileage = null;
        target.tvSpeed = null;
        target.flCountTimer = null;
        target.tvNumberAnim = null;
        target.tv_progress = null;
        target.tv_cal = null;

        // The anonymous listeners hold the target activity, so clearing them lets it be collected
        // even if the views outlive it.
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;

        this.target = null;
    }
}
