/*
 * Fills the five view fields of AddMessageActivity from the source view by id, checking each
 * against its expected type, and unbind sets them all back to null. No listeners are bound here,
 * because the activity attaches its own in inntEvent.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class AddMessageActivity_ViewBinding<T extends AddMessageActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails if the id is missing or the view has another type. The layout must
     * therefore define titleBar, phone, pushCont, submit_enter and textsize with matching types.
     */
    public AddMessageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.pushCont = Utils.findRequiredViewAsType(source, R.id.pushCont, "field 'pushCont'", EditText.class);
        target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
        target.textsize = Utils.findRequiredViewAsType(source, R.id.textsize, "field 'textsize'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.phone = null;
        target.pushCont = null;
        target.submit_enter = null;
        target.textsize = null;

        this.target = null;
    }
}
