/*
 * Butter Knife binding for UpMovementCircleActivity. The constructor finds each required view by
 * id in source and stores it in the activity's package-visible fields. unbind clears those fields
 * and drops the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class UpMovementCircleActivity_ViewBinding<T extends UpMovementCircleActivity> implements Unbinder
{
    protected T target;

    public UpMovementCircleActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.conten = Utils.findRequiredViewAsType(source, R.id.conten, "field 'conten'", EditText.class);
        // The id here is recycler, not recyclerView; the layout must use that id or the lookup
        // fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second call to unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.goback = null;
        target.submit = null;
        target.conten=null;
        target.recyclerView = null;

        this.target = null;
    }
}
