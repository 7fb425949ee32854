/*
 * Connects SubOrdActivity's view fields to views in its layout by resource id, using ButterKnife's
 * Utils. Each lookup throws with the quoted field description if the view is missing or has the
 * wrong type. The two payment option views also get click listeners that forward to
 * target.doClick, which is how the payment method choice reaches the activity. unbind clears every
 * field and listener, and it must be called at most once.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class SubOrdActivity_ViewBinding<T extends SubOrdActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept so unbind can remove the click listeners after the target's fields
     * are nulled.
     */
    private View selectWechatView;
    private View selectAlipayView;

    public SubOrdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);


        // The description names both the field and the method, so a missing view's error says what
        // depends on it.
        View select_wechat = Utils.findRequiredView(source, R.id.select_wechat, "field " +
                "'select_wechat' and method 'doClick'");
        target.select_wechat = Utils.castView(select_wechat, R.id.select_wechat, "field 'select_wechat'", ImageView.class);
        selectWechatView = select_wechat;
        // A DebouncingOnClickListener drops rapid repeat taps before forwarding the view to
        // doClick.
        select_wechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        View select_alipay = Utils.findRequiredView(source, R.id.select_alipay, "field " +
                "'select_alipay' and method 'doClick'");
        target.select_alipay = Utils.castView(select_alipay, R.id.select_alipay, "field 'select_alipay'", ImageView.class);
        selectAlipayView = select_alipay;
        select_alipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        target.submit_ord = Utils.findRequiredViewAsType(source, R.id.submit_ord, "field 'submit_ord'", TextView.class);
        target.grdNo = Utils.findRequiredViewAsType(source, R.id.grdNo, "field 'grdNo'", TextView.class);
        target.staName = Utils.findRequiredViewAsType(source, R.id.staName, "field 'staName'", TextView.class);
        target.staAddr = Utils.findRequiredViewAsType(source, R.id.staAddr, "field 'staAddr'", TextView.class);
        target.bookBegin = Utils.findRequiredViewAsType(source, R.id.bookBegin, "field 'bookBegin'", TextView.class);
        target.bookEnd = Utils.findRequiredViewAsType(source, R.id.bookEnd, "field 'bookEnd'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so unbind must run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.select_wechat = null;
        target.select_alipay = null;
        target.submit_ord = null;
        target.grdNo = null;
        target.staName = null;
        target.staAddr = null;
        target.bookBegin = null;
        target.bookEnd = null;

        // Removing the listeners drops the anonymous classes' references to the target, so the
        // views no longer hold the activity.
        selectWechatView.setOnClickListener(null);
        selectWechatView = null;
        selectAlipayView.setOnClickListener(null);
        selectAlipayView = null;

        this.target = null;
    }
}
