/*
 * Connects the activity's view fields to views found by id in the given source view, and later
 * releases them. The constructor assigns all fourteen fields; unbind sets them and its own target
 * back to null, so a second unbind throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * 约战详情
 *
 */

public class PkInfo_Activity_ViewBinding<T extends PkInfo_Activity> implements Unbinder {
    /**
     * Activity whose fields are filled in; it becomes null after unbind, which marks the binding
     * as released.
     */
    protected T target;

    /**
     * Every lookup is required and typed. The "field '…'" text names the field in the error raised
     * when a view is missing or of another type, so the layout must contain every id used here.
     */
    public PkInfo_Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.pk_name = Utils.findRequiredViewAsType(source, R.id.pk_name, "field 'pk_name'", TextView.class);
        target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.pk_addr = Utils.findRequiredViewAsType(source, R.id.pk_addr, "field 'pk_addr'", TextView.class);
        target.nub = Utils.findRequiredViewAsType(source, R.id.nub, "field 'nub'", TextView.class);
        target.pk_type = Utils.findRequiredViewAsType(source, R.id.pk_type, "field 'pk_type'", TextView.class);
        target.pk_sport = Utils.findRequiredViewAsType(source, R.id.pk_sport, "field 'pk_sport'", TextView.class);
        target.pk_cost_type = Utils.findRequiredViewAsType(source, R.id.pk_cost_type, "field 'pk_cost_type'", TextView.class);
        target.pk_sports_level = Utils.findRequiredViewAsType(source, R.id.pk_sports_level, "field 'pk_sports_level'", TextView.class);    //运动等级
        target.pk_msg = Utils.findRequiredViewAsType(source, R.id.pk_msg, "field 'pk_msg'", TextView.class);
        target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", ImageView.class);            //拨打电话
        target.pkNubPeople = Utils.findRequiredViewAsType(source, R.id.pkNubPeople, "field 'pkNubPeople'", LinearLayout.class); //参与人数点击跳转
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Null target means unbind already ran once; the exception reports that second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.pk_name = null;
        target.nick_name = null;
        target.time = null;
        target.pk_addr = null;
        target.nub = null;
        target.pk_type = null;
        target.pk_sport = null;
        target.pk_cost_type = null;
        target.pk_sports_level = null;    //运动等级
        target.pk_msg = null;
        target.submit_enter = null;
        target.tel = null;            //拨打电话
        target.pkNubPeople = null; //参与人数点击跳转

        // Clearing the reference lets the activity be collected and makes later unbind calls fail.
        this.target = null;
    }
}
