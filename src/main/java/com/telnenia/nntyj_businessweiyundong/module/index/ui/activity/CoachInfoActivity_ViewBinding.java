/*
 * Connects CoachInfoActivity's view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each view by the id with the same name and casts it to the
 * field's type. unbind sets every field back to null and drops the target, so a binding can be
 * cleared only once.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class CoachInfoActivity_ViewBinding<T extends CoachInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  public CoachInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type, and the quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.ratings = Utils.findRequiredViewAsType(source, R.id.ratings, "field 'ratings'", TextView.class);
    target.cInfo = Utils.findRequiredViewAsType(source, R.id.cInfo, "field 'cInfo'", TextView.class);
    target.sex_boy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'sex_boy'", ImageView.class);
    target.sex_girl = Utils.findRequiredViewAsType(source, R.id.sex_girl, "field 'sex_girl'", ImageView.class);
    target.select_ratingbar = Utils.findRequiredViewAsType(source, R.id.select_ratingbar, "field 'select_ratingbar'", RatingBar.class);
    target.up_tv = Utils.findRequiredViewAsType(source, R.id.up_tv, "field 'up_tv'", TextView.class);
    target.up_button = Utils.findRequiredViewAsType(source, R.id.up_button, "field 'up_button'", TextView.class);
    target.consultation = Utils.findRequiredViewAsType(source, R.id.consultation, "field 'consultation'", TextView.class);
    target.linear_ratingbar = Utils.findRequiredViewAsType(source, R.id.linear_ratingbar, "field 'linear_ratingbar'", LinearLayout.class);
    target.id_recyclerview_horizontal = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_horizontal, "field 'id_recyclerview_horizontal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so nothing in it should
    // read these fields after unbind.
    target.titleBar = null;
    target.name = null;
    target.photo = null;
    target.ratingbar = null;
    target.ratings = null;
    target.cInfo = null;
    target.sex_boy = null;
    target.sex_girl = null;
    target.select_ratingbar = null;
    target.up_tv = null;
    target.up_button = null;
    target.consultation = null;
    target.linear_ratingbar = null;
    target.id_recyclerview_horizontal = null;

    // Clearing target last lets the null check above reject a repeated call.
    this.target = null;
  }
}
