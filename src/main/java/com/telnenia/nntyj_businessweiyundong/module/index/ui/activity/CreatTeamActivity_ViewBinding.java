/*
 * ButterKnife view binding for CreatTeamActivity: the constructor finds each annotated view in the
 * source view by id and writes it into the activity's field, and unbind clears those fields again.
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
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class CreatTeamActivity_ViewBinding<T extends CreatTeamActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails at bind time if an id is missing from the layout or the view has
   * a different class; the quoted field name is used in that error.
   */
  public CreatTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.submit_enter = Utils.findRequiredViewAsType(source, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", EditText.class);
    target.teamSportType = Utils.findRequiredViewAsType(source, R.id.teamSportType, "field 'teamSportType'", Spinner.class);
    target.teamDistrict = Utils.findRequiredViewAsType(source, R.id.teamDistrict, "field 'teamDistrict'", Spinner.class);
    target.teamDesc = Utils.findRequiredViewAsType(source, R.id.teamDesc, "field 'teamDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.head = null;
    target.submit_enter = null;
    target.teamName = null;
    target.teamSportType = null;
    target.teamDistrict = null;
    target.teamDesc = null;

    this.target = null;
  }
}
