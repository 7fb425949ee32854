/*
 * Connects CoachApplyActivity's annotated view fields to the inflated layout by finding each id
 * under the source view and casting it to the field's type, then sets them all back to null on
 * unbind. The constructor must receive a view that already contains every listed id. unbind may
 * run only once per binding.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.signature.SignatureView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * Generic on T, so the same binding also works for a subclass of the activity.
 */
public class CoachApplyActivity_ViewBinding<T extends CoachApplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CoachApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type fails, and the quoted field
    // name appears in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.recyclerview_horizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'recyclerview_horizontal'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.coach_id01 = Utils.findRequiredViewAsType(source, R.id.coach_id01, "field 'coach_id01'", ImageView.class);
    target.coach_id02 = Utils.findRequiredViewAsType(source, R.id.coach_id02, "field 'coach_id02'", ImageView.class);
    target.add_button = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'add_button'", Button.class);
    target.clear_button = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clear_button'", Button.class);
    target.save_button = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'save_button'", Button.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.cName, "field 'cName'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.idCard, "field 'idCard'", EditText.class);
    target.cInfo = Utils.findRequiredViewAsType(source, R.id.cInfo, "field 'cInfo'", EditText.class);
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.mSignaturePad, "field 'mSignaturePad'", SignatureView.class);
    target.select_sport_type = Utils.findRequiredViewAsType(source, R.id.select_sport_type, "field 'select_sport_type'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views, so the activity no longer refers to its old layout
    // after unbind.
    target.titleBar = null;
    target.recyclerview_horizontal = null;
    target.iv_head = null;
    target.coach_id01 = null;
    target.coach_id02 = null;
    target.add_button = null;
    target.clear_button = null;
    target.save_button = null;
    target.cName = null;
    target.idCard = null;
    target.cInfo = null;
    target.mSignaturePad = null;
    target.select_sport_type = null;

    // Dropping the activity reference marks this binding as used, which the check above relies on.
    this.target = null;
  }
}
