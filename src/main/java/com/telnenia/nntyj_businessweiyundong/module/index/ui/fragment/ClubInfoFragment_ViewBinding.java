/*
 * Connects ClubInfoFragment's nine TextView fields to the views of the same ids inside the given
 * source view. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if a
 * view is missing or of the wrong type, using the field name in its message. `unbind` sets all
 * nine fields and its own target to null, so the fragment must not write to them afterwards, and a
 * second unbind throws IllegalStateException.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;

public class ClubInfoFragment_ViewBinding<T extends ClubInfoFragment> implements Unbinder {
  protected T target;

  public ClubInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter.
    target.clubType = Utils.findRequiredViewAsType(source, R.id.clubType, "field 'clubType'", TextView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", TextView.class);
    target.clubAddr = Utils.findRequiredViewAsType(source, R.id.clubAddr, "field 'clubAddr'", TextView.class);
    target.regTime = Utils.findRequiredViewAsType(source, R.id.regTime, "field 'regTime'", TextView.class);
    target.charger = Utils.findRequiredViewAsType(source, R.id.charger, "field 'charger'", TextView.class);
    target.clubDesc = Utils.findRequiredViewAsType(source, R.id.clubDesc, "field 'clubDesc'", TextView.class);
    target.organizationType = Utils.findRequiredViewAsType(source, R.id.organizationType, "field 'organizationType'", TextView.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", TextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contactNumber, "field 'contactNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clubType = null;
    target.clubName = null;
    target.clubAddr = null;
    target.regTime = null;
    target.charger = null;
    target.clubDesc = null;
    target.organizationType = null;
    target.contacts = null;
    target.contactNumber = null;

    // Dropping the target lets the fragment be collected and marks this binding as cleared.
    this.target = null;
  }
}
