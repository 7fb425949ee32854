/*
 * ButterKnife binding for CreateClubActibity. It fills the eleven view fields from the inflated
 * layout by id, and unbind sets them back to null. For the two spinners, field names differ from
 * the ids: the clubType id binds to spinner_clubType and the organizationType id binds to
 * spinner_organizationType.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class CreateClubActibity_ViewBinding<T extends CreateClubActibity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if a view id is missing or the view has a different class, and the
   * error names the field; the lookups run in declaration order.
   */
  public CreateClubActibity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.spinner_clubType = Utils.findRequiredViewAsType(source, R.id.clubType, "field 'spinner_clubType'", Spinner.class);
    target.spinner_organizationType = Utils.findRequiredViewAsType(source, R.id.organizationType, "field 'spinner_organizationType'", Spinner.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", EditText.class);
    target.clubAddr = Utils.findRequiredViewAsType(source, R.id.clubAddr, "field 'clubAddr'", EditText.class);
    target.charger = Utils.findRequiredViewAsType(source, R.id.charger, "field 'charger'", EditText.class);
    target.clubDesc = Utils.findRequiredViewAsType(source, R.id.clubDesc, "field 'clubDesc'", EditText.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", EditText.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contactNumber, "field 'contactNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.logo = null;
    target.spinner_clubType = null;
    target.spinner_organizationType = null;
    target.submit = null;
    target.clubName = null;
    target.clubAddr = null;
    target.charger = null;
    target.clubDesc = null;
    target.contacts = null;
    target.contactNumber = null;

    // Clearing the reference releases the activity and marks this binding as used up, so the check
    // above catches a repeated unbind.
    this.target = null;
  }
}
