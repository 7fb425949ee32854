/*
 * Looks up MainActivity's radio group, four radio buttons, two text views and root layout when
 * constructed, and sets those fields back to null in unbind. No listeners are attached, so unbind
 * only has fields to clear. Calling unbind a second time throws.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so the layout must
    // provide all eight ids. Note that find_rb, index_rb, me_rb and friendCircle_rb map to the ids
    // find, index, me and friendCircle.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.find_rb = Utils.findRequiredViewAsType(source, R.id.find, "field 'find_rb'", RadioButton.class);
    target.index_rb = Utils.findRequiredViewAsType(source, R.id.index, "field 'index_rb'", RadioButton.class);
    target.me_rb = Utils.findRequiredViewAsType(source, R.id.me, "field 'me_rb'", RadioButton.class);
    target.friendCircle_rb = Utils.findRequiredViewAsType(source, R.id.friendCircle, "field 'friendCircle_rb'", RadioButton.class);
    target.index_tv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'index_tv'", TextView.class);
    target.friendCircle_tv = Utils.findRequiredViewAsType(source, R.id.friendCircle_tv, "field 'friendCircle_tv'", TextView.class);
    target.activity_main = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activity_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.find_rb = null;
    target.index_rb = null;
    target.me_rb = null;
    target.friendCircle_rb = null;
    target.index_tv = null;
    target.friendCircle_tv = null;
    target.activity_main = null;

    // Dropping the reference here is what turns any later unbind into the exception above.
    this.target = null;
  }
}
