/*
 * Connects ScreenActivity's annotated view fields to the views in its layout. The constructor
 * looks up each view by id in the source view and casts it to the field's type. ButterKnife's
 * findRequiredViewAsType fails if the view is missing or has another type. unbind() sets every
 * field and the stored target to null. It can run only once per binding.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class ScreenActivity_ViewBinding<T extends ScreenActivity> implements Unbinder {
  protected T target;

  /**
   * The field names in the strings are only used in error messages when a lookup fails.
   */
  public ScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", SodukuGridView.class);
    target.teamSportType = Utils.findRequiredViewAsType(source, R.id.teamSportType, "field 'teamSportType'", Spinner.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'selectTime'", TextView.class);
    target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    target.bottom_rela = Utils.findRequiredViewAsType(source, R.id.bottom_rela, "field 'bottom_rela'", LinearLayout.class);
    target.lineReqCycle = Utils.findRequiredViewAsType(source, R.id.lineReqCycle, "field 'lineReqCycle'", LinearLayout.class);
    target.lineNum = Utils.findRequiredViewAsType(source, R.id.lineNum, "field 'lineNum'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", RadioGroup.class);
    target.inDoorType = Utils.findRequiredViewAsType(source, R.id.inDoorType, "field 'inDoorType'", RadioGroup.class);
    target.reqCycle = Utils.findRequiredViewAsType(source, R.id.reqCycle, "field 'reqCycle'", RadioGroup.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.numEt, "field 'numEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.gridview = null;
    target.teamSportType = null;
    target.selectDate = null;
    target.selectTime = null;
    target.submit_enter = null;
    target.bottom_rela = null;
    target.lineReqCycle = null;
    target.lineNum = null;
    target.type = null;
    target.inDoorType = null;
    target.reqCycle = null;
    target.numEt = null;

    // Dropping the target also stops this binding from holding on to the activity.
    this.target = null;
  }
}
