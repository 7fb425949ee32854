/*
 * Connects the views of a SelectPreActivity layout to the activity's fields with ButterKnife, and
 * routes taps on five LinearLayouts to the activity's doClick method. The constructor looks up
 * each view in the source view and assigns it to the target. For the five clickable layouts it
 * also keeps its own reference and attaches a debouncing click listener. unbind reverses this by
 * clearing the target's fields, detaching the listeners and dropping the target, so it must run
 * only once, after the constructor.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * The type parameter lets a subclass of SelectPreActivity reuse this binding. The fields it writes
 * must be reachable from this package.
 */
public class SelectPreActivity_ViewBinding<T extends SelectPreActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value is how unbind detects a second
     * call.
     */
    protected T target;

    /**
     * Each of these five fields holds one clickable layout (linear1 to linear5 in order), so
     * unbind can remove its listener even after the target's own field has been cleared.
     */
    private View view2131296671;

    private View view2131296672;

    private View view2131296673;

    private View view2131296674;

    private View view2131296675;

    /**
     * Must run after the layout has been inflated into source, because every lookup below is
     * required. If an id is missing, or a view has the wrong type, ButterKnife raises an error
     * quoting the description string.
     */
    @UiThread
    public SelectPreActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each of the five clickable layouts. It is kept as a plain View first so the
        // same object can be both cast into the field and stored for unbind.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.horizontalscrollview = Utils.findRequiredViewAsType(source, R.id.horizontalscrollview, "field 'horizontalscrollview'", HorizontalScrollView.class);
        target.totalpre_tv = Utils.findRequiredViewAsType(source, R.id.totalpre_tv, "field 'totalpre_tv'", TextView.class);
        target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.scroll_table_view_line = Utils.findRequiredViewAsType(source, R.id.scroll_table_view_line, "field 'scroll_table_view_line'", LinearLayout.class);
        target.submit_ord = Utils.findRequiredViewAsType(source, R.id.submit_ord, "field 'submit_ord'", TextView.class);
        // The description names both the field and the method, so a lookup failure reports both
        // uses of this id.
        view = Utils.findRequiredView(source, R.id.linear1, "field 'linear1' and method 'doClick'");
        target.linear1 = Utils.castView(view, R.id.linear1, "field 'linear1'", LinearLayout.class);
        view2131296671 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Every accepted click goes to
        // target.doClick with the tapped view, so doClick must tell the five layouts apart by the
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        // This block and the three after it repeat the linear1 pattern for linear2 to linear5,
        // each storing its view in the next field in order.
        view = Utils.findRequiredView(source, R.id.linear2, "field 'linear2' and method 'doClick'");
        target.linear2 = Utils.castView(view, R.id.linear2, "field 'linear2'", LinearLayout.class);
        view2131296672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear3, "field 'linear3' and method 'doClick'");
        target.linear3 = Utils.castView(view, R.id.linear3, "field 'linear3'", LinearLayout.class);
        view2131296673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear4, "field 'linear4' and method 'doClick'");
        target.linear4 = Utils.castView(view, R.id.linear4, "field 'linear4'", LinearLayout.class);
        view2131296674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear5, "field 'linear5' and method 'doClick'");
        target.linear5 = Utils.castView(view, R.id.linear5, "field 'linear5'", LinearLayout.class);
        view2131296675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.horizontalscrollview = null;
        target.totalpre_tv = null;
        target.times = null;
        target.recyclerView = null;
        target.scroll_table_view_line = null;
        target.submit_ord = null;
        target.linear1 = null;
        target.linear2 = null;
        target.linear3 = null;
        target.linear4 = null;
        target.linear5 = null;

        // Each listener is an anonymous class that captured target. Clearing it stops the view
        // from keeping the activity reachable after unbinding.
        view2131296671.setOnClickListener(null);
        view2131296671 = null;
        view2131296672.setOnClickListener(null);
        view2131296672 = null;
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;
        view2131296675.setOnClickListener(null);
        view2131296675 = null;

        // Cleared last, so the null check above only trips after a complete unbind.
        this.target = null;
    }
}
